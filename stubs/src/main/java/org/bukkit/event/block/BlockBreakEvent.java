// Stand-in for Bukkit's BlockBreakEvent: a block is broken (the console fires none).
package org.bukkit.event.block;

import org.bukkit.event.Event;

public class BlockBreakEvent extends Event {
}

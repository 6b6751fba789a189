// Stand-in for Bukkit's BlockPlaceEvent: a block is placed (the console fires none).
package org.bukkit.event.block;

import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event {
}

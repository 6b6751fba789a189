// Stand-in for Bukkit's PlayerBucketEmptyEvent: a player empties a bucket (the console fires none).
package org.bukkit.event.player;

import org.bukkit.event.Event;

public class PlayerBucketEmptyEvent extends Event {
}

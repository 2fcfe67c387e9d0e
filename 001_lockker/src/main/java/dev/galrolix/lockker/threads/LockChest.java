/*
 * Guards chests and trapped chests with password keys: a key is an item matching the configured
 * items.key id, data and exact stack amount, and its display name is the password. Right-clicking
 * an unlocked chest with such a key, while not sneaking, stores a lock through DataUtils; a locked
 * chest opens on right-click only with the matching key or a master key plus permission.
 * Left-clicking a locked chest with the matching key or a permitted master key removes the lock.
 * Breaking locked chests is blocked, and hopper placement, hopper transfer and explosions are
 * blocked depending on config flags.
 */
package dev.galrolix.lockker.threads;

import dev.galrolix.lockker.Lockker;
import dev.galrolix.lockker.utils.DataUtils;
import dev.galrolix.lockker.utils.ItemUtils;
import dev.galrolix.lockker.utils.PermUtils;
import dev.galrolix.lockker.utils.SoundUtils;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("deprecation")
public class LockChest implements Listener {

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Block b = e.getClickedBlock();
		ItemStack it = e.getItem();
		
		// Air clicks give a null block, so they are skipped along with every block other than the
		// two chest types.
		if(b != null && b.getType() != Material.AIR) {
			if(b.getType() == Material.CHEST || b.getType() == Material.TRAPPED_CHEST) {
			// A key must match all three values; count means the stack must hold exactly that many
			// items, so two stacked keys do not count.
			int id = ItemUtils.getId("items.key", p, Lockker.getF().getConfig());
			int count = ItemUtils.getCount("items.key", p, Lockker.getF().getConfig());
			int data = ItemUtils.getData("items.key", p, Lockker.getF().getConfig());
			
			if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
				if(DataUtils.isChestLock(b.getLocation())) {
					// Sneaking right-clicks on a locked chest are cancelled whatever is held.
					if(!p.isSneaking()) {
						ItemStack masterKey = ItemUtils.getItems("items.masterkey", p, Lockker.getF().getConfig());
						// The master key is checked first, so an item matching both configs is
						// treated as a master key.
						if(it != null && it.getType() != Material.AIR && 
								(it.getTypeId() == masterKey.getTypeId()) && 
								(it.getData().getData() == masterKey.getData().getData()) && 
								(it.getAmount() == masterKey.getAmount())) {
							if(PermUtils.hasPerm(p, PermUtils.lockker_masterkey_use)) {//MasterKey Use
								
								// The event is left uncancelled, which lets the chest open.
								SoundUtils.playSound(p, SoundUtils.openlockchest);
								
							} else {
								p.sendMessage(Lockker.translate(true, "noPermission", Lockker.getF().getConfig(), p));
								e.setCancelled(true);
							}
						} else if(it != null && it.getType() != Material.AIR && 
								(it.getTypeId() == id) && (it.getData().getData() == data) 
								&& (it.getAmount() == count)) {
							if(it.hasItemMeta()) {
								// The lock was stored from a display name, colour codes included,
								// so the held key must carry the same full name.
								if(DataUtils.isChestKey(b.getLocation(), it.getItemMeta().getDisplayName())) {

									SoundUtils.playSound(p, SoundUtils.openlockchest);
									
								} else {
									p.sendMessage(Lockker.translate(true, "wrongpassword", Lockker.getF().getConfig(), p));
									e.setCancelled(true);
								}
							} else {
								p.sendMessage(Lockker.translate(true, "needkey", Lockker.getF().getConfig(), p));
								e.setCancelled(true);
							}
						} else {
							p.sendMessage(Lockker.translate(true, "needPassword", Lockker.getF().getConfig(), p));
							e.setCancelled(true);
						}
					} else {
						e.setCancelled(true);
					}
				} else {
					// On an unlocked chest only a matching key creates a lock; any other item
					// leaves the event alone.
					if(it != null && it.getType() != Material.AIR && 
								(it.getTypeId() == id) && (it.getData().getData() == data) 
								&& (it.getAmount() == count)) {
						if(!p.isSneaking()) {
							if(it.hasItemMeta()) {
								// Colour codes are stripped before counting, so "§eabcd" counts 4
								// characters and is rejected.
								if(it.getItemMeta().getDisplayName().replaceAll("§.", "").length() < 5) {
									p.sendMessage("§cminium 5 characters");
									e.setCancelled(true);
								} else if(it.getItemMeta().getDisplayName().equalsIgnoreCase("Name Tag")) {
									p.sendMessage(Lockker.translate(true, "needkey", Lockker.getF().getConfig(), p));
									e.setCancelled(true);
								} else {
									// The lock is stored under a random UUID with the raw display
									// name, then the same name is passed for the block to
									// setDoubleChestLock.
									DataUtils.setChestLock(UUID.randomUUID().toString(), b.getLocation(), it.getItemMeta().getDisplayName());
									
									DataUtils.setDoubleChestLock(b, it.getItemMeta().getDisplayName());
	
									p.sendMessage(Lockker.translate(true, "passwordcreated", Lockker.getF().getConfig(), p));
									// Cancelled so that setting a password does not also open the
									// chest.
									e.setCancelled(true);
	
									SoundUtils.playSound(p, SoundUtils.addpassword);
								}
							} else {
								p.sendMessage(Lockker.translate(true, "needkey", Lockker.getF().getConfig(), p));
								e.setCancelled(true);
							}
						} else {
							e.setCancelled(true);
						}
					}
				}
			}
			
			// Left clicks on unlocked chests are not handled.
			if(e.getAction() == Action.LEFT_CLICK_BLOCK) {
				if(DataUtils.isChestLock(b.getLocation())) {
					if(!p.isSneaking()) {
						ItemStack masterKey = ItemUtils.getItems("items.masterkey", p, Lockker.getF().getConfig());
						if(it != null && it.getType() != Material.AIR && 
								(it.getTypeId() == masterKey.getTypeId()) && 
								(it.getData().getData() == masterKey.getData().getData()) && 
								(it.getAmount() == masterKey.getAmount())) {
							if(PermUtils.hasPerm(p, PermUtils.lockker_masterkey_use)) {//MasterKey Use
							
								// Clears the lock at this location and the one handled through
								// removeDoubleChestLock, matching the two calls made when locking.
								DataUtils.removeChestLock(b.getLocation());
								
								DataUtils.removeDoubleChestLock(b);
								
								p.sendMessage(Lockker.translate(true, "passwordremoved", Lockker.getF().getConfig(), p));
								e.setCancelled(true);
								
								SoundUtils.playSound(p, SoundUtils.removepassword);
							} else {
								p.sendMessage(Lockker.translate(true, "noPermission", Lockker.getF().getConfig(), p));
							}
						} else if(it != null && it.getType() != Material.AIR && 
								(it.getTypeId() == id) && (it.getData().getData() == data) 
								&& (it.getAmount() == count)) {
							if(it.hasItemMeta()) {
								if(DataUtils.isChestKey(b.getLocation(), it.getItemMeta().getDisplayName())) {

									DataUtils.removeChestLock(b.getLocation());
									
									DataUtils.removeDoubleChestLock(b);
	
									p.sendMessage(Lockker.translate(true, "passwordremoved", Lockker.getF().getConfig(), p));
									e.setCancelled(true);
									
									SoundUtils.playSound(p, SoundUtils.removepassword);
								} else {
									p.sendMessage(Lockker.translate(true, "wrongpassword", Lockker.getF().getConfig(), p));
									e.setCancelled(true);
								}
							} else {
								p.sendMessage(Lockker.translate(true, "needkey", Lockker.getF().getConfig(), p));
								e.setCancelled(true);
							}
						} else {
							// Left-clicking a locked chest with any other item is cancelled.
							e.setCancelled(true);
						}
					} else {
						e.setCancelled(true);
					}
				}
			}
			} 
		}
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		// getItemInHand is the deprecated single-hand accessor covered by the class-level
		// suppression.
		ItemStack it = p.getItemInHand();
		
		if(b.getType() == Material.CHEST || b.getType() == Material.TRAPPED_CHEST) {
			int id = ItemUtils.getId("items.key", p, Lockker.getF().getConfig());
			int count = ItemUtils.getCount("items.key", p, Lockker.getF().getConfig());
			int data = ItemUtils.getData("items.key", p, Lockker.getF().getConfig());
			
			if(!p.isSneaking()) {
				if(it != null && it.getType() != Material.AIR && 
						(it.getTypeId() == id) && (it.getData().getData() == data) 
						&& (it.getAmount() == count)) {
					if(it.hasItemMeta()) {
						if(DataUtils.isChestKey(b.getLocation(), it.getItemMeta().getDisplayName())) {
							e.setCancelled(true);
						}
					}
				}
			}
			// This cancels every break of a locked chest, whoever breaks it and whatever they
			// hold, so a lock can only be removed by the left-click path.
			if(DataUtils.isChestLock(b.getLocation())) {
				e.setCancelled(true);
			}
		}
		
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) {
		if(e.getBlockPlaced().getType() == Material.HOPPER) {
			Block hopper = e.getBlockPlaced();
			if(!Lockker.getF().getConfig().getBoolean("canPlaceHopper")) {
				// The block above the new hopper is checked, since a hopper pulls from the
				// container on top of it.
				if(DataUtils.isChestLock(hopper.getLocation().clone().add(0, 1, 0))) {
					e.getPlayer().sendMessage(Lockker.translate(true, "placeMessage", Lockker.getF().getConfig(), e.getPlayer()));
					e.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	public void onHopper(InventoryMoveItemEvent e) {
		// Source is the inventory the items leave; if it is a locked chest and hoppers are
		// disallowed, the initiator's block is replaced with air and the move cancelled.
		if(DataUtils.isChestLock(e.getSource().getLocation())) {
			if(!Lockker.getF().getConfig().getBoolean("canPlaceHopper")) {
				e.getInitiator().getLocation().getBlock().setType(Material.AIR);
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onExplode(EntityExplodeEvent e) {
		if(!Lockker.getF().getConfig().getBoolean("canBreakWithTNT")) {
			// A single locked chest in the blast list cancels the whole explosion, so no block in
			// it is destroyed.
			for(Block b : e.blockList()) {
				if(DataUtils.isChestLock(b.getLocation())) {
					e.setCancelled(true);
				}
			}
		}
	}
}

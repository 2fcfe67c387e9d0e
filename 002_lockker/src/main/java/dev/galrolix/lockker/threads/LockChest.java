/*
 * Enforces chest locks. A key is a held item whose type id, data and amount equal the items.key
 * settings, and its display name is the password. Right-clicking an unlocked chest with a named
 * key locks it and its double-chest partner, and right-clicking a locked chest opens it only with
 * the matching name. Left-clicking a locked chest with the matching key unlocks it. The other
 * handlers stop locked chests from being broken, and the canPlaceHopper and canBreakWithTNT flags
 * govern whether hoppers and explosions are blocked.
 */
package dev.galrolix.lockker.threads;

import static dev.galrolix.lockker.Lockker.getF;
import static dev.galrolix.lockker.Lockker.translate;

import dev.galrolix.lockker.utils.DataUtils;
import dev.galrolix.lockker.utils.ItemUtils;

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

public class LockChest implements Listener {

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Block b = e.getClickedBlock();
		ItemStack it = e.getItem();

		if (b != null && b.getType() != Material.AIR) {
			if (b.getType() == Material.CHEST || b.getType() == Material.TRAPPED_CHEST) {
				int id = ItemUtils.getId("items.key", p, getF().getConfig());
				int count = ItemUtils.getCount("items.key", p, getF().getConfig());
				int data = ItemUtils.getData("items.key", p, getF().getConfig());

				if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
					if (DataUtils.isChestLock(b.getLocation())) {
						if (!p.isSneaking()) {
							// The amount must equal the configured count exactly; with a count of
							// 1, a stack of two keys is not treated as a key.
							if (it != null && it.getType() != Material.AIR && it.getTypeId() == id
									&& it.getData().getData() == data && it.getAmount() == count) {
								if (it.hasItemMeta()) {
									// A matching name leaves the event uncancelled, so the chest
									// opens normally.
									if(!DataUtils.isChestKey(b.getLocation(), it.getItemMeta().getDisplayName())){
										p.sendMessage(translate(true, "wrongpassword", getF().getConfig(), p));
										e.setCancelled(true);
									}
								} else {
									p.sendMessage(translate(true, "needkey", getF().getConfig(), p));
									e.setCancelled(true);
								}
							} else {
								// Any other held item, or an empty hand, is refused with
								// needPassword.
								p.sendMessage(translate(true, "needPassword", getF().getConfig(), p));
								e.setCancelled(true);
							}
						} else {
							// A sneaking right-click on a locked chest is always cancelled.
							e.setCancelled(true);
						}
					} else {
						// Without a key in hand nothing happens here, and the unlocked chest opens
						// normally.
						if (it != null && it.getType() != Material.AIR && it.getTypeId() == id
								&& it.getData().getData() == data && it.getAmount() == count) {
							if (!p.isSneaking()) {
								if (it.hasItemMeta()) {
									// The length is counted after removing § codes, so "§eabcd"
									// strips to "abcd" (4 characters) and is refused.
									if(it.getItemMeta().getDisplayName().replaceAll("§.", "").length()<5){
										p.sendMessage("§cminium 5 characters");
										e.setCancelled(true);
									}else if(it.getItemMeta().getDisplayName().equalsIgnoreCase("Name Tag")){
										p.sendMessage(translate(true, "needkey", getF().getConfig(), p));
										e.setCancelled(true);
									}else{
									// A fresh random UUID is passed with the location, and the raw
									// display name, including colour codes, is stored as the
									// password.
									DataUtils.setChestLock(UUID.randomUUID().toString(), b.getLocation(),it.getItemMeta().getDisplayName());
									DataUtils.setDoubleChestLock(b, it.getItemMeta().getDisplayName());
									p.sendMessage(translate(true, "passwordcreated", getF().getConfig(), p));
									e.setCancelled(true);
									}
								} else {
									p.sendMessage(translate(true, "needkey", getF().getConfig(), p));
									e.setCancelled(true);
								}
							} else {
								// Sneaking with a key cancels the click without locking the chest.
								e.setCancelled(true);
							}
						}
					}
				}
				// The unlock path; on an unlocked chest a left-click does nothing.
				if (e.getAction() == Action.LEFT_CLICK_BLOCK){
					if (DataUtils.isChestLock(b.getLocation())) {
					if (!p.isSneaking()) {
						if (it != null && it.getType() != Material.AIR && it.getTypeId() == id
								&& it.getData().getData() == data && it.getAmount() == count) {
							if (it.hasItemMeta()) {
								if(DataUtils.isChestKey(b.getLocation(), it.getItemMeta().getDisplayName())){
									// Both the clicked chest and its double-chest partner are
									// unlocked, mirroring the two calls that created the lock.
									DataUtils.removeChestLock(b.getLocation());
									DataUtils.removeDoubleChestLock(b);
									p.sendMessage(translate(true, "passwordremoved", getF().getConfig(), p));
									e.setCancelled(true);
								}else{
									p.sendMessage(translate(true, "wrongpassword", getF().getConfig(), p));
									e.setCancelled(true);
								}
							} else {
								p.sendMessage(translate(true, "needkey", getF().getConfig(), p));
								e.setCancelled(true);
							}
						} else {
							// Any other item cancels the click without a message.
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
		ItemStack it = p.getItemInHand();

		if (b.getType() == Material.CHEST || b.getType() == Material.TRAPPED_CHEST) {
			int id = ItemUtils.getId("items.key", p, getF().getConfig());
			int count = ItemUtils.getCount("items.key", p, getF().getConfig());
			int data = ItemUtils.getData("items.key", p, getF().getConfig());
			
			// Holding the matching key while not sneaking cancels the break. A locked chest is
			// protected below whatever is held.
			if (!p.isSneaking()) {
				if (it != null && it.getType() != Material.AIR && it.getTypeId() == id
						&& it.getData().getData() == data && it.getAmount() == count) {
					if (it.hasItemMeta() && DataUtils.isChestKey(b.getLocation(), it.getItemMeta().getDisplayName())) {
						e.setCancelled(true);
					}
				}
			}
			if (DataUtils.isChestLock(b.getLocation())) {
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e){
		if(e.getBlockPlaced().getType() == Material.HOPPER){
			Block hopper = e.getBlockPlaced();
			if(!getF().getConfig().getBoolean("canPlaceHopper")){
				// Only the block directly above the hopper (y+1) is checked, so a hopper beside a
				// locked chest is not blocked here.
				if(DataUtils.isChestLock(hopper.getLocation().clone().add(0, 1, 0))){
					e.getPlayer().sendMessage(translate(true, "placeMessage", getF().getConfig(), e.getPlayer()));
					e.setCancelled(true);
				}
			}
			
			
		}
	}
	
	@EventHandler
	public void onHopper(InventoryMoveItemEvent e){
		
			if(DataUtils.isChestLock(e.getSource().getLocation())){
				if(!getF().getConfig().getBoolean("canPlaceHopper")){
					// The block at the initiating inventory's location is set to air. For example,
					// a hopper under a locked chest is removed the first time it tries to pull.
					e.getInitiator().getLocation().getBlock().setType(Material.AIR);
					e.setCancelled(true);
				}
			}
	}
	
	@EventHandler
	public void onExplode(EntityExplodeEvent e){
		
		// When this flag is false, one locked chest in the blast list cancels the whole explosion,
		// so no block in it is destroyed.
		if(!getF().getConfig().getBoolean("canBreakWithTNT")){
		
		for(Block b : e.blockList()){
			if(DataUtils.isChestLock(b.getLocation())){
				e.setCancelled(true);
			}
		}
		
	}
	}
}

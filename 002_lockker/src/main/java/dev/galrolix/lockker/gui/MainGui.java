/*
 * Shows a three-row menu whose centre slot holds a key-creation button, and turns a click on that
 * button into a chat prompt. A click is recognised by rebuilding the title and button for the
 * clicking player and comparing them. A permitted player is added to playerlist, and their next
 * chat message either cancels or becomes the name of a new key item. The waiting list belongs to
 * the instance Bukkit sends events to, which is the one registered in Lockker, not the one the
 * command opens.
 */
package dev.galrolix.lockker.gui;

import static dev.galrolix.lockker.Lockker.getF;
import static dev.galrolix.lockker.Lockker.translate;

import dev.galrolix.lockker.Lockker;
import dev.galrolix.lockker.utils.ItemUtils;
import dev.galrolix.lockker.utils.PermUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MainGui implements Listener {

	/**
	 * Players waiting to type a key name. It is synchronized because onChat runs on an
	 * asynchronous chat thread, while onClick adds to it on the main thread.
	 */
	private List<Player> playerlist = Collections.synchronizedList(new ArrayList<Player>());

	private Inventory mainGui;
	private ItemStack filler;
	private ItemStack createKey;

	public void open(Player p) {
		loadInv(p);
		loadItems(p);
		p.openInventory(mainGui);
	}
	
	public void loadInv(Player p) {
		// The title is resolved for the given player, so player placeholders can make it differ
		// between players.
		mainGui = Bukkit.createInventory(null, 27, translate(true, "gui.mainGui.title", getF().getConfig() ,p));
	}
	
	public void loadItems(Player p){

		createKey= ItemUtils.getItems("gui.mainGui.items.createKey", p, getF().getConfig());
		
		filler = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);
		
		// Slot 13 is the centre of the 27 slots (row 2, column 5); every other slot gets the pane.
		for (int i = 0; i < 27; i++) {
			if (i != 13) {
				mainGui.setItem(i, filler);
			}else{
				mainGui.setItem(i, createKey);
			}
		}
		
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {

		Player p = (Player) e.getWhoClicked();
		ItemStack clicked = e.getCurrentItem();
		Inventory inv = e.getInventory();

		// Rebuilds mainGui with this player's title so it can be compared with the clicked
		// inventory; the menu is recognised only by that name.
		loadInv(p);
		
		if (mainGui.getName().equals(inv.getName())) {

			if (clicked != null && clicked.getType() != Material.AIR) {

				// Rebuilt so that equals compares the clicked item against a button made the same
				// way as the one shown.
				loadItems(p);
				
				if (clicked.equals(createKey)) {
					if (PermUtils.hasPerm(p, PermUtils.lockker_gui_createkey)) {
						p.closeInventory();
						playerlist.add(p);
						p.sendMessage(translate(true, "writeKey", getF().getConfig(), p));
					}else{
						p.closeInventory();
						p.sendMessage(translate(true, "noPermission", getF().getConfig(), p));
					}
				}

				// Stops items being taken from the menu; clicks on empty slots are left
				// uncancelled.
				e.setCancelled(true);

			}
		}

	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		String msg = e.getMessage();

		if (playerlist.contains(p)) {

			// A message equal to the configured cancel text leaves the waiting state without
			// giving a key.
			if (msg.contentEquals(getF().getConfig().getString("cancel"))) {
				p.sendMessage(translate(true, "cancelled", getF().getConfig(), p));
				playerlist.remove(p);
				e.setCancelled(true);
			} else {
				p.sendMessage(translate(true, "giveKey", getF().getConfig(), p));
				int id = ItemUtils.getId("items.key", p, getF().getConfig());
				int data = ItemUtils.getData("items.key", p, getF().getConfig());
				int count = ItemUtils.getCount("items.key", p, getF().getConfig());
				// Type, data and amount come from items.key, the same values LockChest checks, so
				// the item counts as a key. Its name is the message prefixed with §e.
				ItemStack ckey = new ItemStack(id, count, (byte) data);
				ItemMeta ckeyM = ckey.getItemMeta();
				ckeyM.setDisplayName("§e" + msg);
				ckey.setItemMeta(ckeyM);

				// The item is added on the main thread through runTask, because this event fires
				// off the main server thread.
				Bukkit.getScheduler().runTask(Lockker.getInstance(), () -> p.getInventory().addItem(ckey));
				playerlist.remove(p);
				// Cancelling keeps the typed password out of public chat.
				e.setCancelled(true);
			}
		}
	}

	
}

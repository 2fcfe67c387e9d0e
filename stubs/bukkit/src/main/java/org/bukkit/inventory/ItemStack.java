// Stand-in for the Bukkit server API (1.12 era), with only the members Lockker calls.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {

	private final int typeId;
	private final int amount;
	private final short data;
	private ItemMeta meta;

	public ItemStack(int typeId, int amount, short data) {
		this.typeId = typeId;
		this.amount = amount;
		this.data = data;
	}

	public ItemStack(Material type, int amount, short data) {
		this(type.getId(), amount, data);
	}

	public Material getType() {
		for (Material m : Material.values())
			if (m.getId() == typeId)
				return m;
		return null;
	}

	public int getTypeId() {
		return typeId;
	}

	public MaterialData getData() {
		return new MaterialData((byte) data);
	}

	public int getAmount() {
		return amount;
	}

	/**
	 * Any set meta counts here; Bukkit treats empty meta as none.
	 */
	public boolean hasItemMeta() {
		return meta != null;
	}

	/**
	 * Returns the stored meta itself, so edits stick without setItemMeta; Bukkit hands back a
	 * copy.
	 */
	public ItemMeta getItemMeta() {
		return meta != null ? meta : new ItemMeta();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack i && typeId == i.typeId && amount == i.amount && data == i.data && Objects.equals(meta, i.meta);
	}

	@Override
	public int hashCode() {
		return Objects.hash(typeId, amount, data, meta);
	}

	@Override
	public String toString() {
		return (getType() != null ? getType().name() : "#" + typeId) + ":" + data + " x" + amount + (meta != null ? " " + meta : "");
	}
}

package com.zy.locker.widget;

/**
 * The texts a WheelView shows, one per position.
 */
public class WheelAdapter {
	private String[] items;

	public WheelAdapter(String[] items) {
		setItems(items);
	}

	public void setItems(String[] items) {
		this.items = items == null ? new String[0] : items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		return index >= 0 && index < items.length ? items[index] : null;
	}
}

package com.raldaro.spotlight.util.nClassFile.instruction;

// A class to manage the slots used by code blocks. The first N slots
// are used by the parameters passed to the function, and each code block
// allocates its own local variables.
class SlotManager implements Cloneable {
	SlotManager() {
	}

	// Create a slot manager with the given capacity of fixed slots and
	// varible slots.
	SlotManager(int fixedCapacity, int variableCapacity) {
		if (fixedCapacity != 0)
			fixedSlots = new Slot[fixedCapacity];
		if (variableCapacity != 0)
			variableSlots = new Slot[variableCapacity];
	}

	/**
	 * Inserts a fixed slot at the given index, shifting later entries up by one or two array
	 * positions. An index of -1 means append after the current fixed slots; an index at or past
	 * the end is handed to addSlot.
	 */
	Slot insertFixedSlot(int index, boolean isWide) {
		int fixedSize = getFixedCount();
		// With no fixed slots yet, -1 becomes index 0; otherwise it becomes getFixedCount(), which
		// counts a trailing wide slot as two.
		if (index == -1)
			index = fixedSlots == null ? 0 : fixedSize;

		Slot slot = new Slot(index);
		slot.setWide(isWide);

		if (index >= fixedSize)
			return addSlot(slot);
		else {
			// A wide slot takes two array positions, so the slot after it starts at index + 2 and
			// the position at index + 1 stays null.
			int increment = isWide ? 2 : 1;
			int count = fixedSlots.length;

			Slot[] newSlots = new Slot[count + increment];
			System.arraycopy(fixedSlots, 0, newSlots, 0, index);
			// Example: 3 entries, wide insert at 1 gives a 5-entry array, the old entries 1..2
			// moving to 3..4.
			System.arraycopy(fixedSlots, index, newSlots, index + increment,
					count - index);
			fixedSlots = newSlots;
			fixedSlots[index] = slot;
			for (int i = index + increment; i < fixedSlots.length; ++i)
				if (fixedSlots[i] != null)
					fixedSlots[i].slotNumber = i;
		}

		return slot;
	}

	// Adds the given slot to this code block.
	public Slot addSlot(Slot s) {
		// If the slot is fixed, insert it into the right location.
		if (s.isFixed) {
			// Fixed slots sit at their own slot number, so the array grows to index + 1, or index
			// + 2 for a wide slot.
			int increment = s.isWide() ? 2 : 1;
			int index = s.slotNumber;
			if (fixedSlots == null) {
				fixedSlots = new Slot[index + increment];
				fixedSlots[index] = s;
			} else {
				int total = fixedSlots.length;
				// Growing past the end copies the old entries and leaves any gap between them and
				// index as null.
				if (index >= total) {
					Slot[] newSlots = new Slot[index + increment];
					System.arraycopy(fixedSlots, 0, newSlots, 0, total);
					fixedSlots = newSlots;
				} else if (fixedSlots[index] != null) {
					if (s.isWide())
						fixedSlots[index].setWide(true);
					return fixedSlots[index];
				}

				fixedSlots[index] = s;
			}

			return s;
		} else {
			// Search for a slot with this name.
			if (variableSlots != null) {
				// Variable slots are matched by name, so two slots with one name are never both
				// kept; the array grows one entry per new name.
				int count = variableSlots.length;
				for (int i = 0; i < count; ++i) {
					Slot match = variableSlots[i];
					// Entries are never null here, because the array only ever holds slots added
					// by this method.
					if (s.slotName.equals(match.slotName)) {
						// There's already a slot with this name. If the new
						// slot is wide, mark the match as wide, return it and
						// discard 's'.
						if (s.isWide())
							match.setWide(true);
						return match;
					}
				}

				// There is no match, so expand our slot list and add this
				// slot.
				Slot[] newSlots = new Slot[count + 1];
				System.arraycopy(variableSlots, 0, newSlots, 0, count);
				variableSlots = newSlots;
				variableSlots[count] = s;
			} else {
				// The slot list is empty. Create a new list with this new slot.
				variableSlots = new Slot[1];
				variableSlots[0] = s;
			}

			return s;
		}
	}

	/**
	 * Looks up a fixed slot by array index. Returns null when out of range, and also for the
	 * second position of a wide slot, which stays empty.
	 */
	public Slot findSlot(int slotNumber) {
		if (fixedSlots == null || slotNumber < 0
				|| slotNumber >= fixedSlots.length)
			return null;

		return fixedSlots[slotNumber];
	}

	/**
	 * Looks up a variable slot by name, comparing with equals; a null name throws once any
	 * variable slot exists.
	 */
	public Slot findSlot(String name) {
		if (variableSlots == null)
			return null;

		int count = variableSlots.length;
		for (int i = 0; i < count; ++i) {
			Slot s = variableSlots[i];
			if (name.equals(s.slotName))
				return s;
		}

		return null;
	}

	/**
	 * Variable slots are cloned one by one, so renumbering the copy leaves the original alone. The
	 * fixed slots are cloned in the same way.
	 */
	public Object clone() {
		try {
			SlotManager copy = (SlotManager) super.clone();
			if (fixedSlots != null) {
				copy.fixedSlots = new Slot[fixedSlots.length];
				for (int i = 0; i < fixedSlots.length; ++i)
					if (fixedSlots[i] != null)
						copy.fixedSlots[i] = (Slot) fixedSlots[i].clone();
			}
			if (variableSlots != null) {
				int count = variableSlots.length;
				copy.variableSlots = new Slot[count];
				for (int i = 0; i < count; ++i)
					copy.variableSlots[i] = (Slot) variableSlots[i].clone();
			}

			return copy;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	private int getFixedCount() {
		// The fixed slot count is the array length, plus one more if the
		// last entry is WIDE.
		if (fixedSlots == null || fixedSlots.length == 0)
			return 0;
		else {
			int total = fixedSlots.length;
			// Example: entries [int, long] give length 2, plus 1 for the trailing wide slot, a
			// count of 3.
			Slot last = fixedSlots[total - 1];
			if (last != null && last.isWide())
				return total + 1;
			else
				return total;
		}
	}

	// Assigns slot numbers to the variable slots, following the fixed slots.
	void assignSlotNumbers() {
		if (variableSlots == null)
			return;

		// Variable slots are numbered in insertion order, starting after the fixed slots, each
		// wide slot taking two numbers. Example: 2 fixed slots, then int, long, int get 2, 3 and
		// 5.
		int slotNo = getFixedCount();
		int count = variableSlots.length;
		for (int i = 0; i < count; ++i) {
			Slot s = variableSlots[i];
			s.slotNumber = slotNo;
			slotNo += s.isWide() ? 2 : 1;
		}
	}

	/**
	 * Total local slots: the fixed count plus one or two per variable slot, matching the numbers
	 * given out by assignSlotNumbers.
	 */
	int getMaxSlots() {
		int result = 0;

		if (fixedSlots != null)
			result += getFixedCount();

		if (variableSlots != null) {
			int count = variableSlots.length;
			for (int i = 0; i < count; ++i) {
				Slot s = variableSlots[i];
				result += s.isWide() ? 2 : 1;
			}
		}

		return result;
	}

	Slot[] getFixedSlots() {
		return fixedSlots;
	}

	Slot[] getVariableSlots() {
		return variableSlots;
	}

	// Phase 1: Slots that are reserved to certain values, most notably the
	// parameters.
	private Slot[] fixedSlots;

	// Phase 2: Unassigned slots (local variables) that get their slot
	// numbers after the fixed slots once assignSlotNumbers is called.
	private Slot[] variableSlots;

}

package com.raldaro.spotlight.util.nClassFile.instruction;

/** 
 * Encapsulates the behavior of a local variable slot. This may or may not be 
 * assigned a slot number. A slot is either fixed to a slot number or
 * identified by a symbolic name.
 */
public class Slot implements Cloneable
{
	/** if true, the slot is <strong>not</strong> deferred */
	public final boolean isFixed;
	
	/** the name of the slot, if unfixed (null otherwise) */
	public final String slotName;
	
	/** the index of this local variable slot */
	int slotNumber = -1;

	/** whether this slot is a wide slot or not */
	boolean isWide;

	/**
	 * Shared by all instances and not synchronized, so generated names are unique only when used
	 * from one thread.
	 */
	private static int counter;

	/**
	 * Create an unnamed slot. It receives a generated name made of a running
	 * counter followed by "_Unnamed".
	 */
	public Slot()
	{
		this.isFixed = false;
		// For example, the third unnamed slot created gets the name "2_Unnamed".
		this.slotName = (counter++)+"_"+"Unnamed";
	}

	/**
	 * Create a named slot.
	 *
	 * @param slotName the name associated with this slot
	 */
	public Slot(String slotName) {
		this.isFixed = false;
		this.slotName = slotName;
	}

	/**
	 * Create a fixed slot with the given slot number.
	 */
	public Slot(int slotNumber)
	{
		this.slotName = null;
		// A fixed slot has its number at once; a named slot stays at -1 until a number is
		// assigned.
		this.slotNumber = slotNumber;
		this.isFixed = true;
	}

	/**
	 * Create a copy of a Slot.
	 * @param other the Slot to copy.
	 */
	public Slot(Slot other) {
		this.slotName = other.slotName;
		this.slotNumber = other.slotNumber;
		// isWide is copied too, so the copy keeps the wide designation.
		this.isWide = other.isWide;
		this.isFixed = other.isFixed;
	}

	/** if true, the slot is <strong>not</strong> deferred */
	public boolean isFixed() {
		return isFixed;
	}

	/**
	* Determine whether a slot is a wide slot.
	* 
	* @return true if the slot is marked as wide
	*/
	public boolean isWide() {
		return isWide;
	}

	/**
	* Change the wide designation of a slot. 
	*
	* @param val true if the slot should be marked as wide
	*/
	public void setWide(boolean val) {
		this.isWide = val;
	}

	/**
	* Returns the underlying slot number, or -1 if none has been assigned.
	*/
	public int getSlot() {
		return slotNumber;
	}

	/**
	* Change the underlying slot number.
	*/
	public void setSlot(int slotNumber) {
		this.slotNumber = slotNumber;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Slot implements Cloneable, so super.clone() does not throw here.
			System.out.println("RETURNING NULL");
			return null;
		}
	}
}

package unnamed;

/**
 * One field of a FormDialog; flag 2 shows the value read-only, flag 8 keeps the field off the
 * form.
 */
public final class FormField {

	public String label, defaultValue;
	public int maxSize, constraints, index;
	private int flags;


	public FormField(String label, String defaultValue, int maxSize, int constraints, int flags) {
		this.label = label;
		this.defaultValue = defaultValue;
		this.maxSize = maxSize;
		this.constraints = constraints;
		this.flags = flags;
	}


	/**
	 * True when any bit of flag is set, so a mask such as 10 matches either flag 2 or flag 8.
	 */
	public final boolean hasFlag(int flag) {
		return (this.flags & flag) != 0;
	}
}

package rebound.dataformats.json;

import javax.annotation.concurrent.Immutable;

import rebound.annotations.semantic.operationspecification.HashableType;
import rebound.concurrency.immutability.StaticallyConcurrentlyImmutable;

/**
 * Options set for a {@link JSONParser}.
 */
@HashableType
public @Immutable class JSONOptions implements StaticallyConcurrentlyImmutable {
	/**
	 * How integer JSON tokens that need a BigInteger are decoded.
	 * 
	 * TODO maybe add a value meaning that attempting to decode a non-integral using BigIntegers should throw an exception as a convenience so you can have only
	 * Java integral primitives be used for integrals and not use BigIntegers?
	 */
	public enum DecodeBigIntegersAs
	{
		/** Decode such integers as BigIntegers */
		BigIntegers,
		
		/** Decode such integers as floating-point numbers */
		FloatingPoints,
		
		/** Throw a syntax exception when such an integer is encountered */
		SyntaxError
	}
	
	/** Obtains {@link #JSONOptions(boolean, boolean, boolean, boolean, boolean, boolean, boolean, boolean, DecodeBigIntegersAs)} with arguments:
	 * <br/>(true, true, true, false, false, false, false, false, *)
	 */
	public static JSONOptions getJSONWCOptions(DecodeBigIntegersAs decodeBigIntegersAs)
	{
		// Turns on the three JSONWC text relaxations (comments, tabs in strings, multiline
		// strings). The number extensions and extra commas stay off.
		return new JSONOptions(true, true, true, false, false, false, false, false, decodeBigIntegersAs);
	}

	/**
	 * Obtains {@link #JSONOptions(boolean, boolean, boolean, boolean, boolean, boolean, boolean, boolean, DecodeBigIntegersAs)} with arguments:
	 * <br/>(false, false, false, false, false, false, false, false, *)
	 */
	public static JSONOptions getStandardOptions(DecodeBigIntegersAs decodeBigIntegersAs)
	{
		// All eight boolean flags are off, so only decodeBigIntegersAs varies. The resulting
		// options make isAnyNonstandardOptionsSet() return false.
		return new JSONOptions(false, false, false, false, false, false, false, false, decodeBigIntegersAs);
	}
	
	/** Returns true if any (that is, at least one) of the options aside from <code>decodeBigIntegersAs</code> are set to true */
	public boolean isAnyNonstandardOptionsSet()
	{
		// decodeBigIntegersAs is left out on purpose because every mode of it is allowed in
		// standard JSON. A new boolean option must also be added here, or this check will silently
		// ignore it.
		if(jsonwcTypeCommentsSupported || tabsInStringsAllowed || multilineStringsAllowed || ucs4EscapesSupported || startingDigitlessNumbersAllowed ||
				infinitiesSupported || nansSupported || extraneousCommasAllowed)
			return true;
		
		return false;
	}

	
	
	/**
	 * All fields are final and set only by the constructor, which is what lets the class be marked
	 * immutable. Adding a field means updating the constructor, hashCode, equals and toString
	 * together.
	 */
	final protected boolean jsonwcTypeCommentsSupported;
	final protected boolean tabsInStringsAllowed;
	final protected boolean multilineStringsAllowed;
	final protected boolean ucs4EscapesSupported;
	final protected boolean startingDigitlessNumbersAllowed;
	final protected boolean infinitiesSupported;
	final protected boolean nansSupported;
	final protected boolean extraneousCommasAllowed;
	final protected DecodeBigIntegersAs decodeBigIntegersAs;
	

	/**
	 * Creates a JSONOptions.
	 * @param jsonwcTypeCommentsSupported true == JSONWC-style comments are accepted
	 * @param tabsInStringsAllowed true == literal tab characters are allowed inside strings
	 * @param multilineStringsAllowed true == strings may span multiple lines
	 * @param ucs4EscapesSupported true == UCS-4 escapes are supported
	 * @param startingDigitlessNumbersAllowed Example: ".5" instead of "0.5" is accepted.
	 * @param infinitiesSupported true == infinities can be represented
	 * @param nansSupported Same as infinitiesSupported for NaN.
	 * @param extraneousCommasAllowed true == extra commas (eg, trailing ones) are allowed
	 * @param decodeBigIntegersAs how integers that need a BigInteger are decoded
	 */
	public JSONOptions(boolean jsonwcTypeCommentsSupported, boolean tabsInStringsAllowed, boolean multilineStringsAllowed, boolean ucs4EscapesSupported,
			boolean startingDigitlessNumbersAllowed, boolean infinitiesSupported, boolean nansSupported, boolean extraneousCommasAllowed,
			DecodeBigIntegersAs decodeBigIntegersAs)
	{
		// No argument is checked. A null decodeBigIntegersAs is stored as is, and hashCode, equals
		// and toString all tolerate it.
		this.jsonwcTypeCommentsSupported = jsonwcTypeCommentsSupported;
		this.tabsInStringsAllowed = tabsInStringsAllowed;
		this.multilineStringsAllowed = multilineStringsAllowed;
		this.ucs4EscapesSupported = ucs4EscapesSupported;
		this.startingDigitlessNumbersAllowed = startingDigitlessNumbersAllowed;
		this.infinitiesSupported = infinitiesSupported;
		this.nansSupported = nansSupported;
		this.extraneousCommasAllowed = extraneousCommasAllowed;
		this.decodeBigIntegersAs = decodeBigIntegersAs;
	}

	/** If true, JSONWC-style comments are accepted. */
	public boolean isJsonwcTypeCommentsSupported() {
		return jsonwcTypeCommentsSupported;
	}

	/** True == literal tab characters are allowed inside strings */
	public boolean isTabsInStringsAllowed() {
		return tabsInStringsAllowed;
	}

	/** True == strings may span multiple lines */
	public boolean isMultilineStringsAllowed() {
		return multilineStringsAllowed;
	}

	/** True == UCS-4 escapes are supported */ 
	public boolean isUcs4EscapesSupported() {
		return ucs4EscapesSupported;
	}

	/** Allows '.5' for 0.5 */
	public boolean isStartingDigitlessNumbersAllowed() {
		return startingDigitlessNumbersAllowed;
	}

	/** Are infinities supported? */
	public boolean isInfinitiesSupported() {
		return infinitiesSupported;
	}

	/** Same for NaN. */
	public boolean isNansSupported() {
		return nansSupported;
	}

	/** Are extra commas (eg, trailing ones) allowed? */
	public boolean isExtraneousCommasAllowed() {
		return extraneousCommasAllowed;
	}

	/** How integers that need a BigInteger are decoded. */
	public DecodeBigIntegersAs getDecodeBigIntegersAs() {
		return decodeBigIntegersAs;
	}

	
	
	
	
	
	
	
	
    /**
     * Every field compared in equals is also hashed here, so equal options always hash equally.
     * Keep the two methods in step when adding fields.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        // The int arithmetic may overflow and wrap, which does no harm to a hash. The enum's hash
        // is identity-based and can differ between runs, so never persist this value.
        int result = 1;
        result = prime * result + ((decodeBigIntegersAs == null) ? 0 : decodeBigIntegersAs.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. That keeps true
        // and false apart at each step, with each earlier value multiplied by 31.
        result = prime * result + (extraneousCommasAllowed ? 1231 : 1237);
        result = prime * result + (infinitiesSupported ? 1231 : 1237);
        result = prime * result + (jsonwcTypeCommentsSupported ? 1231 : 1237);
        result = prime * result + (multilineStringsAllowed ? 1231 : 1237);
        result = prime * result + (nansSupported ? 1231 : 1237);
        result = prime * result + (startingDigitlessNumbersAllowed ? 1231 : 1237);
        result = prime * result + (tabsInStringsAllowed ? 1231 : 1237);
        result = prime * result + (ucs4EscapesSupported ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing by getClass instead of instanceof means a subclass instance never equals a
        // plain JSONOptions. This keeps equals symmetric even though the fields are protected and
        // open to subclasses.
        if (getClass() != obj.getClass())
            return false;
        JSONOptions other = (JSONOptions) obj;
        // Enum constants are singletons, so a reference comparison is enough, and two nulls count
        // as equal.
        if (decodeBigIntegersAs != other.decodeBigIntegersAs)
            return false;
        if (extraneousCommasAllowed != other.extraneousCommasAllowed)
            return false;
        if (infinitiesSupported != other.infinitiesSupported)
            return false;
        if (jsonwcTypeCommentsSupported != other.jsonwcTypeCommentsSupported)
            return false;
        if (multilineStringsAllowed != other.multilineStringsAllowed)
            return false;
        if (nansSupported != other.nansSupported)
            return false;
        if (startingDigitlessNumbersAllowed != other.startingDigitlessNumbersAllowed)
            return false;
        if (tabsInStringsAllowed != other.tabsInStringsAllowed)
            return false;
        if (ucs4EscapesSupported != other.ucs4EscapesSupported)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "JSONOptions [jsonwcTypeCommentsSupported=" + jsonwcTypeCommentsSupported + ", tabsInStringsAllowed=" + tabsInStringsAllowed
                + ", multilineStringsAllowed=" + multilineStringsAllowed + ", ucs4EscapesSupported=" + ucs4EscapesSupported
                + ", startingDigitlessNumbersAllowed=" + startingDigitlessNumbersAllowed + ", infinitiesSupported=" + infinitiesSupported + ", nansSupported="
                + nansSupported + ", extraneousCommasAllowed=" + extraneousCommasAllowed + ", decodeBigIntegersAs=" + decodeBigIntegersAs + "]";
    }

}

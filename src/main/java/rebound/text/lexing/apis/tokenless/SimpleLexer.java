package rebound.text.lexing.apis.tokenless;

public interface SimpleLexer<

	SourceType,
	TokenType,
	LogicalValueType

	>
	extends SimpleTokenStream<TokenType>, GeneralLexer<SourceType> {

	/**
	 * Marker interface for token types whose tokens always have a logical token value.
	 */
	public static interface TokenTypeAlwaysLogicalValueUsed {
	}

	/**
	 * Marker interface for token types whose tokens never have a logical token value.
	 */
	public static interface TokenTypeNeverLogicalValueUsed {
	}

	/**
	 * For token types whose tokens have a logical token value only when
	 * isLogicalValueUsed() returns true.
	 */
	public static interface TokenTypeSometimesLogicalValueUsed {
		/**
		 * Decides per token whether getLogicalTokenValue() holds anything for this token type.
		 */
		public boolean isLogicalValueUsed();
	}

	/**
	 * Callers must check this before getLogicalTokenValue(); readAllFromSimpleLexer relies on it
	 * to choose between a 2-element and a 3-element row.
	 */
	public boolean isLogicalValueUsed();

	public LogicalValueType getLogicalTokenValue();

	public boolean isLogicalTokenValueStringable();
}

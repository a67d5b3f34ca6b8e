/*
 * The JSONWC scanner that SLFlexBasedJSONWCParserFactory reads.  JFlex (jflex-maven-plugin) turns
 * this spec into SLFlexGeneratedJSONWCLenientBasicScanner.java at build time.
 *
 * It is lenient: a string may hold anything up to its closing quote (or the end of the text), and
 * a number any run of digits, dots, exponent letters and signs.  The strict checks are made
 * afterwards by JSONPostScanningOperations and the parser, according to the options.
 */
package rebound.formats.json.rpslflexparser;

import java.io.IOException;

import rebound.exceptions.TextSyntaxException;
import rebound.exceptions.WrappedThrowableRuntimeException;
import rebound.text.StringUtilities;
import rebound.text.lexing.apis.tokenless.SimpleLexer;
import rebound.text.lexing.apis.tokenless.util.SimpleLexerUtilities;

%%

%public
%class SLFlexGeneratedJSONWCLenientBasicScanner
%implements SimpleLexer<Object, SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType, Void>
%type SLFlexGeneratedJSONWCLenientBasicTokenType
%unicode
%char
%line
%column

%{
	/**
	 * The kinds of token the scanner reads.
	 */
	public static enum SLFlexGeneratedJSONWCLenientBasicTokenType
	{
		String,
		Number,
		Whitespace,
		SingleLineComment,
		MultiLineComment,
		MapOpener,
		MapCloser,
		ListOpener,
		ListCloser,
		MapKeyValueSeparator,
		NonscalarDelimiter,
		Null,
		True,
		False,
	}
	
	protected Object source;
	protected boolean eof;
	
	/** The last token read successfully; an error leaves these as they were. */
	protected SLFlexGeneratedJSONWCLenientBasicTokenType tokenType;
	protected String tokenText;
	protected int tokenStartPosition;
	protected int tokenStartLineNumber;
	protected int tokenStartColumnNumber;
	
	/**
	 * Creates a scanner with no source; {@link #setSourceAndReset(Object)} gives it one.
	 */
	public SLFlexGeneratedJSONWCLenientBasicScanner()
	{
		this((java.io.Reader)null);
	}
	
	/**
	 * Takes any source that {@link SimpleLexerUtilities#getReaderSource(Object)} takes, and starts
	 * reading it from its beginning.
	 */
	@Override
	public void setSourceAndReset(Object source) throws IllegalArgumentException
	{
		java.io.Reader reader = SimpleLexerUtilities.getReaderSource(source);
		this.source = source;
		startOver(reader);
	}
	
	@Override
	public Object getSource()
	{
		return source;
	}
	
	/**
	 * Starts over on the same source.  A text source is read again from its start; a Reader source
	 * is read on from where the reader stands.
	 */
	@Override
	public void reset()
	{
		startOver(SimpleLexerUtilities.getReaderSource(source));
	}
	
	private void startOver(java.io.Reader reader)
	{
		yyreset(reader);
		eof = false;
		tokenType = null;
		tokenText = null;
	}
	
	/**
	 * Reads the next token, or sets {@link #isEOF()} at the end of the source.
	 * @throws WrappedThrowableRuntimeException wrapping an IOException from the source
	 * @throws TextSyntaxException for a character that begins no token
	 */
	@Override
	public void next() throws WrappedThrowableRuntimeException, TextSyntaxException
	{
		SLFlexGeneratedJSONWCLenientBasicTokenType type;
		try
		{
			type = yylex();
		}
		catch(IOException exc)
		{
			throw new WrappedThrowableRuntimeException(exc);
		}
		
		if(type == null)
		{
			eof = true;
		}
		else
		{
			tokenType = type;
			tokenText = yytext();
			tokenStartPosition = (int)yychar;
			tokenStartLineNumber = yyline + 1;
			tokenStartColumnNumber = yycolumn + 1;
		}
	}
	
	@Override
	public boolean isEOF()
	{
		return eof;
	}
	
	@Override
	public SLFlexGeneratedJSONWCLenientBasicTokenType getTokenType()
	{
		return tokenType;
	}
	
	/** Returns the 0-based index of the token's first char in the source. */
	@Override
	public int getLiteralTokenStartPosition()
	{
		return tokenStartPosition;
	}
	
	@Override
	public int getLiteralTokenLength()
	{
		return tokenText.length();
	}
	
	@Override
	public String getLiteralTokenText()
	{
		return tokenText;
	}
	
	/** Returns the 1-based line the token starts on. */
	@Override
	public int getLiteralTokenStartLineNumber()
	{
		return tokenStartLineNumber;
	}
	
	@Override
	public boolean isLineCountingSupported()
	{
		return true;
	}
	
	/** Returns the 1-based column the token starts at. */
	@Override
	public int getLiteralTokenStartColumnNumber()
	{
		return tokenStartColumnNumber;
	}
	
	@Override
	public boolean isColumnCountingSupported()
	{
		return true;
	}
	
	@Override
	public boolean isShortStopMode()
	{
		return false;
	}
	
	/** The tokens carry no logical value: only their text. */
	@Override
	public boolean isLogicalValueUsed()
	{
		return false;
	}
	
	@Override
	public Void getLogicalTokenValue()
	{
		return null;
	}
	
	@Override
	public boolean isLogicalTokenValueStringable()
	{
		return false;
	}
%}

%eofval{
	return null;
%eofval}

Digitful = [+-]? [0-9.] [0-9.eE+\-]*
Word = [+-]? ( [Nn][Aa][Nn] | [Ii][Nn][Ff] ([Ii][Nn][Ii][Tt][Yy])? | \u221E )

%%

/* A string left open at the end of the text is handed on as it is, for the descaping to reject. */
\" ( [^\"\\] | \\ [^] )* ( \" | \\ )?    { return SLFlexGeneratedJSONWCLenientBasicTokenType.String; }

{Digitful} | {Word}    { return SLFlexGeneratedJSONWCLenientBasicTokenType.Number; }

"null"     { return SLFlexGeneratedJSONWCLenientBasicTokenType.Null; }
"true"     { return SLFlexGeneratedJSONWCLenientBasicTokenType.True; }
"false"    { return SLFlexGeneratedJSONWCLenientBasicTokenType.False; }

[ \t\r\n]+    { return SLFlexGeneratedJSONWCLenientBasicTokenType.Whitespace; }

"//" [^\r\n]*    { return SLFlexGeneratedJSONWCLenientBasicTokenType.SingleLineComment; }
"/*" ~"*/"       { return SLFlexGeneratedJSONWCLenientBasicTokenType.MultiLineComment; }

"{"    { return SLFlexGeneratedJSONWCLenientBasicTokenType.MapOpener; }
"}"    { return SLFlexGeneratedJSONWCLenientBasicTokenType.MapCloser; }
"["    { return SLFlexGeneratedJSONWCLenientBasicTokenType.ListOpener; }
"]"    { return SLFlexGeneratedJSONWCLenientBasicTokenType.ListCloser; }
":"    { return SLFlexGeneratedJSONWCLenientBasicTokenType.MapKeyValueSeparator; }
","    { return SLFlexGeneratedJSONWCLenientBasicTokenType.NonscalarDelimiter; }

[^]    { throw new TextSyntaxException("Unexpected character " + StringUtilities.repr(yytext()) + " at line " + (yyline + 1) + ", column " + (yycolumn + 1)); }

package rebound.text.lexing.apis.tokenstream.flat.util;

import java.util.Objects;
import java.util.function.Predicate;

import javax.annotation.Nonnull;

import rebound.exceptions.ImpossibleException;
import rebound.exceptions.StopIterationReturnPath;
import rebound.text.lexing.apis.tokenstream.flat.FlatlyTypedWherefulToken;
import rebound.text.parsing.apis.tokenstream.SimpleTokenWithMemoryOfOriginalSource;
import rebound.util.collections.SimpleIterator;
import rebound.util.objectutil.BasicObjectUtilities;

/**
 * Decorates a token stream so that runs of contiguous tokens of the same type, for the types accepted by
 * the given predicate, are merged into single tokens.  Tokens of other types are passed through unchanged.
 * <p>
 * Not thread-safe.
 */
public class ContiguousTokensMergingToSimpleTokenStreamDecorator<TokenType>
implements SimpleIterator<FlatlyTypedWherefulToken<TokenType>>
{
	protected final SimpleIterator<FlatlyTypedWherefulToken<TokenType>> underlyingScanner;
	protected final @Nonnull Predicate<TokenType> shouldWeMergeTokensOfThisType;
	
	public ContiguousTokensMergingToSimpleTokenStreamDecorator
	(SimpleIterator<FlatlyTypedWherefulToken<TokenType>> underlyingScanner,@Nonnull Predicate<TokenType> shouldWeMergeTokensOfThisType)
	{
		
		this.underlyingScanner=Objects.requireNonNull(underlyingScanner);this.shouldWeMergeTokensOfThisType=Objects.requireNonNull(shouldWeMergeTokensOfThisType);
	}
	
	/**
	 * A token read ahead that ended a run; it is handed out first on the next call.
	 */
	protected FlatlyTypedWherefulToken pushedBackOutputToken=null;
	
	protected boolean eof=false;
	
	@Override
	public FlatlyTypedWherefulToken<TokenType> nextrp()
	throws StopIterationReturnPath
	{
		if(eof)
		{
			// Reaching EOF consumes the pushed-back token first, so both set together would mean
			// the state is broken.
			if(pushedBackOutputToken!=null)throw new AssertionError();
			throw StopIterationReturnPath.I;
		}
		
		String originalSource=null;
		boolean first=true;
		
		StringBuilder bufferOfMaskedSourceIfOriginalSourceIsNotPreserved=null;
		boolean hasRun=false;
		int runStart=-1;
		int runEnd=-1;
		TokenType runTokenType=null;
		FlatlyTypedWherefulToken<TokenType> tokenOfOneTokenRun=null;
		// This local shadows the field. The field records EOF across calls, while this local only
		// ends the current loop.
		boolean eof=false;
		
		core:while(true)
		{
			FlatlyTypedWherefulToken<TokenType> currentToken=null;
			//collect the tokens to merge with this one, and also determine the nature of output
			if(pushedBackOutputToken!=null)
			{
				if(this.eof)
				{
					throw new AssertionError();
				}
				//grab pushed back token if exists and use it
				currentToken=pushedBackOutputToken;
				pushedBackOutputToken=null;
			}
			else
			{
				//grab from underlying if exists and use it; else flag eof, break core:while:true, fall through to collating down below, throw stop iteration thereafter
				try
				{
					currentToken=underlyingScanner.nextrp();
					if(currentToken==null)throw new ImpossibleException("Buggy scanner!!  It returned a null token!! \\0/");
				}
				catch(StopIterationReturnPath exc)
				{
					eof=true;
					this.eof=true;
				}
			}
			if(first)
			{
				// If there was nothing at all to read, stop without building a token.
				if(eof)throw StopIterationReturnPath.I;
				else first=false;
			}
			if(eof)break core;//for safety against logic errors in here that can happen when editing flow control
				
			String thisTokensOriginalSource;
			if(SimpleTokenWithMemoryOfOriginalSource.is(currentToken))thisTokensOriginalSource=((SimpleTokenWithMemoryOfOriginalSource)currentToken).getOriginalSource();
			else thisTokensOriginalSource=null;
			if(thisTokensOriginalSource!=null)
			{
				if(originalSource==null)originalSource=thisTokensOriginalSource;
				else if(thisTokensOriginalSource!=originalSource)throw new ImpossibleException("Buggy scanner!!  It returned two tokens with non-null Original Sources which were not reference-identical!! \\0/");
			}
			
			TokenType currentTokenType=currentToken.getTokenType();
			if(!hasRun)
			{
				//start a run if this token's type is to be merged
				if(shouldWeMergeTokensOfThisType.test(currentTokenType))
				{
					hasRun=true;
					// The end index is taken as exclusive: a following token is merged only when
					// it starts exactly at runEnd.
					runStart=currentToken.getStartingCharacterIndexInSource();runEnd=currentToken.getEndingIndexInSource();
					tokenOfOneTokenRun=currentToken;
					runTokenType=currentToken.getTokenType();
					if(originalSource!=null)
					{
						// With an original source the text is sliced out later, so no buffer is
						// kept. The code assumes every token in the run also has that source;
						// otherwise the append below would hit a null buffer.
						bufferOfMaskedSourceIfOriginalSourceIsNotPreserved=null;//don't write it to buffer, the masked source will be lazily computed from the original source
					}
					else
					{
						bufferOfMaskedSourceIfOriginalSourceIsNotPreserved=new StringBuilder(currentToken.getMaskedSource());
					}
					continue core;
				}
				else
				{
					return currentToken;//not merged; passed through unchanged
				}
			}
			else
			{
				if(!BasicObjectUtilities.eq(currentTokenType,runTokenType))
				{
					//a different type ends the run
					pushedBackOutputToken=currentToken;
					break core;//fall through to collation below, throw stop etc
				}
				else
				{
					//handle and keep merging contiguous
					if(runEnd!=currentToken.getStartingCharacterIndexInSource())
					{
						pushedBackOutputToken=currentToken;
						break core;//fall through to collation below, throw stop etc
					}
					else //fall through to extend run
					{
						// Once a second token joins the run, it can no longer be returned as the
						// single original token.
						tokenOfOneTokenRun=null;
						runEnd=currentToken.getEndingIndexInSource();
						if(thisTokensOriginalSource!=null)bufferOfMaskedSourceIfOriginalSourceIsNotPreserved=null;//don't write it to buffer, the masked source will be lazily computed from the original source
						else bufferOfMaskedSourceIfOriginalSourceIsNotPreserved.append(currentToken.getMaskedSource());
						continue core;
					}
				}
			}
		}
		
		// A run of one is returned as the same object it came in as, not a copy.
		if(tokenOfOneTokenRun!=null)return tokenOfOneTokenRun;
		else
		{
			if(originalSource!=null)
			{
				return new FlatlyTypedTokenForOnlyOriginalWithLazyMaskedComputation<>(
					runStart
					,runEnd-runStart
					,originalSource
					,runTokenType
				);
			}
			else
			{
				String maskedSource=bufferOfMaskedSourceIfOriginalSourceIsNotPreserved.toString();
				// Example: a run from 5 to 9 covers 4 characters and should match a 4-character
				// masked buffer.
				int length=(runEnd-runStart);
				assert length==maskedSource.length();
				return new FlatlyTypedTokenForOnlyMasked<>(
					runStart
					,maskedSource
					,runTokenType
				);
			}
		}
	}
	
}

package com.ralnoro.tkts.util;

import com.ralnoro.net.crypto.SealedString;

/**
 * This class holds confidential string values (passwords etc) sealed in memory.
 * By using this class you can reduce the time a sensitive token resides in memory
 * in plain form.
 */

public class SafeStore
{
    private transient SealedString sealedString = null;

    public SafeStore(SealedString inSealedString)
    {
        sealedString = inSealedString;
    }

    public SafeStore(String inString)
    {
        // A null input leaves nothing sealed, and getValue then returns null.
        if (inString == null)
        {
            sealedString = null;
        }
        else
        {
            sealedString = new SealedString(inString);
        }
    }

    public String getValue()
    {
        if (sealedString == null)
        {
            return null;
        }
        // The plain characters are wiped right after building the String so that array does not
        // keep the secret. The returned String itself cannot be wiped.
        char[] outChars = sealedString.getCharacters();
        String out = new String(outChars);
        for (int i = 0; i < outChars.length; i++)
        {
            outChars[i] = 0;
        }
        outChars = null;
        return out;
    }

    public SealedString getSealedString()
    {
        return sealedString;
    }

}

/*
 * Abstract JSON reader with one static shared instance; volatile makes its replacement visible
 * across threads.
 */
package app.core;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public abstract class ValueReader
{
    public static volatile ValueReader instance;

    public ValueReader()
    {
    }

    public abstract void read(JsonReader jsonReader)
        throws IOException;
}

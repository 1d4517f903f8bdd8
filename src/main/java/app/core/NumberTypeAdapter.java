/*
 * Reads and writes JSON numbers declared as Number. A factory returns this adapter only for that
 * exact raw type. read accepts number or string tokens and hands them to a ToNumberStrategy,
 * returns null for JSON null and throws on any other token. write passes the value to
 * JsonWriter.value.
 */
package app.core;

import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.ToNumberStrategy;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public final class NumberTypeAdapter extends JsonAdapter
{
    /**
     * Shared factory for the lazily parsed policy; getFactory hands it out instead of building a
     * new one.
     */
    public static final TypeAdapterFactory NUMBER_FACTORY = createFactory(ToNumberPolicy.LAZILY_PARSED_NUMBER);


    public static TypeAdapterFactory getFactory(ToNumberStrategy toNumberStrategy)
    {
        if(toNumberStrategy == ToNumberPolicy.LAZILY_PARSED_NUMBER)
            return NUMBER_FACTORY;
        else
            return createFactory(toNumberStrategy);
    }

    public static TypeAdapterFactory createFactory(ToNumberStrategy toNumberStrategy)
    {
        final NumberTypeAdapter adapter = new NumberTypeAdapter(toNumberStrategy);
        return new TypeAdapterFactory() {

            @Override
            public JsonAdapter create(JsonContext context, TypeToken typeToken)
            {
                // Only the exact raw type Number matches, so Integer or Double fields are not
                // handled here. Returning null lets other factories try.
                if(typeToken.getRawType() == Number.class)
                    return adapter;
                else
                    return null;
            }

        };
    }


    @Override
    public void write(JsonWriter jsonWriter, Object obj)
        throws IOException
    {
        writeNumber(jsonWriter, (Number)obj);
    }

    @Override
    public Number read(JsonReader jsonReader)
        throws IOException
    {
        Object value = jsonReader.peek();
        // A case label's position does not matter, so the default before NUMBER still catches only
        // the unlisted tokens.
        switch(((JsonToken) (value)))
        {
        case NULL:
            jsonReader.nextNull();
            value = null;
            break;

        default:
            // For example, a boolean at $.a gives "Expecting number, got: BOOLEAN; at path $.a".
            throw new JsonParseException((new StringBuilder("Expecting number, got: ")).append(value).append("; at path ").append(jsonReader.getPath()).toString());

        case NUMBER:
        case STRING:
            value = numberType.readNumber(jsonReader);
            break;
        }
        return ((Number) (value));
    }

    public void writeNumber(JsonWriter jsonWriter, Number number)
        throws IOException
    {
        // JsonWriter.value writes a JSON null when the number is null.
        jsonWriter.value(number);
    }

    /**
     * Decides how a numeric or string token becomes a Number.
     */
    public final ToNumberStrategy numberType;

    public NumberTypeAdapter(ToNumberStrategy toNumberStrategy)
    {
        numberType = toNumberStrategy;
    }

}

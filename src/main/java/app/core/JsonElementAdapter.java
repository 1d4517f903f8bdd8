package app.core;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.Set;

/**
 * Converts between JSON and the element tree. Reading keeps an explicit stack, while writing
 * recurses once per nesting level.
 */
public class JsonElementAdapter extends JsonAdapter {
	public static final JsonElementAdapter INSTANCE = new JsonElementAdapter();

	private JsonElementAdapter() {
	}

	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		writeElement(out, (IdentityBase) value);
	}

	@Override
	public IdentityBase read(JsonReader in) throws IOException {
		// Read the next token so that we can take different actions
		// depending on what kind of element we are parsing. If the top-level
		// element is not a container, no container needs to be allocated.
		JsonToken token = in.peek();
		// A non-null result means a container was opened. A null result means the token is a
		// scalar.
		IdentityBase element = readStartContainer(in, token);

		if (element == null) {
			return readPrimitive(in, token);
		}

		// We have a container. Here is a stack of nested containers we
		// need to keep track of.
		ArrayDeque<IdentityBase> stack = new ArrayDeque<IdentityBase>();

		// Loop until the complete element is fully parsed. The stack
		// will be empty when we are done.
		while (true) {
			while (in.hasNext()) {
				// Find the label for the next value if we are in an object
				String label = element instanceof ObjectElement ? in.nextName() : null;
				token = in.peek();

				// The child is attached to its parent before the loop descends into it, so the
				// tree stays linked while deeper levels are still being read.
				IdentityBase child = readStartContainer(in, token);
				boolean isContainer = child != null;

				if (child == null) {
					child = readPrimitive(in, token);
				}

				// Add the next element to the current container
				// If the current container is an array.
				if (element instanceof ArrayElement) {
					((ArrayElement) element).w(child);
				} else {
					((ObjectElement) element).w(label, child);
				}

				// If the element we just read is a container, push
				// the current container onto the stack and switch to
				// the new element.
				if (isContainer) {
					// Nesting depth is held in the heap deque instead of on the call stack, so
					// deeply nested input cannot overflow the thread stack while reading.
					stack.addLast(element);
					element = child;
				}
			}

			// No more elements to read
			// If the current container is an array.
			if (element instanceof ArrayElement) {
				in.endArray();
			} else {
				in.endObject();
			}

			// Reduce the stack and finalize the read if the stack is empty,
			// else switch to the container above.
			if (stack.isEmpty()) {
				return element;
			}

			// Resumes the parent container. The inner loop then reads its remaining members.
			element = stack.removeLast();
		}
	}

	public final IdentityBase readPrimitive(JsonReader in, JsonToken token) throws IOException {
		switch (token) {
			case STRING:
				return new PrimitiveElement(in.nextString());
			case NUMBER:
				// The number is passed on as its source text, so its digits are not converted at
				// read time.
				final String number = in.nextString();
				return new PrimitiveElement(new LazyNumber(number));
			case BOOLEAN:
				return new PrimitiveElement(in.nextBoolean());
			case NULL:
				in.nextNull();
				return ClassIdentity.INSTANCE;
			default:
				// Any other token at this position means the input is malformed.
				throw new IllegalStateException("Unexpected token: " + token);
		}
	}

	public final IdentityBase readStartContainer(JsonReader in, JsonToken token) throws IOException {
		switch (token) {
			case BEGIN_ARRAY:
				in.beginArray();
				return new ArrayElement();
			case BEGIN_OBJECT:
				in.beginObject();
				return new ObjectElement();
			default:
				return null;
		}
	}

	public void writeElement(JsonWriter out, IdentityBase value) throws IOException {
		// A null reference is written the same way as an element for which q() is true.
		if (value == null || value.q()) {
			out.nullValue();
			return;
		}

		if (value.u()) {
			PrimitiveElement primitive = value.k();
			if (primitive.E()) {
				out.value(primitive.A());
			} else if (primitive.C()) {
				out.value(primitive.y());
			} else {
				out.value(primitive.B());
			}
			return;
		}

		if (value.p()) {
			out.beginArray();
			for (IdentityBase element : (Iterable<IdentityBase>) value.g()) {
				writeElement(out, element);
			}
			out.endArray();
			return;
		}

		if (value.t()) {
			out.beginObject();
			// Entries are written in the order in which x() iterates them.
			for (Map.Entry<String, IdentityBase> entry : (Set<Map.Entry<String, IdentityBase>>) value.i().x()) {
				out.name(entry.getKey());
				writeElement(out, entry.getValue());
			}
			out.endObject();
			return;
		}

		// An element of any kind not handled above is rejected instead of being skipped.
		throw new IllegalArgumentException("Couldn't write " + value.getClass());
	}
}

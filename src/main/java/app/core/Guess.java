/*
 * Holds a uid string and an integer confidence read from JSON, orders guesses by confidence
 * through compareTo, and builds lists of guesses from a JSON array.
 */
package app.core;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Guess extends BaseModel implements Comparable {
	public Object uid;
	public Object confidence;
	
	public Guess(JSONObject jobj) throws JSONException {
		this.uid = jobj.getString("uid");
		this.confidence = jobj.getInt("confidence");
	}
	
	/**
	 * A null array gives an empty list; an element lacking uid or confidence makes JSONObject
	 * throw JSONException.
	 */
	public static List fromJsonArray(JSONArray jarr) throws JSONException {
		List gl = new LinkedList<Guess>();
		if (jarr == null)
			return gl;
		
		for (int i = 0; i < jarr.length(); i++) {
			gl.add(new Guess(jarr.getJSONObject(i)));
		}
		return gl;
	}
	
	/**
	 * Returns 1, -1 or 0 by comparing the unboxed confidences; both must hold Integer values, or
	 * the cast throws.
	 */
	public int compareConfidence(Guess g) {
		int diff;
		
		if (((Integer) confidence).intValue() > ((Integer) g.confidence).intValue())
			diff = 1;
		else
		if (((Integer) confidence).intValue() < ((Integer) g.confidence).intValue())
			diff = -1;
		else
			diff = 0;
		
		return diff;
	}
	
	public int compareTo(Object o) {
		return compareConfidence((Guess)o);
	}

	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("Guess [");
		b.append("uid").append("=").append((String)uid).append(", ");
		b.append("confidence").append("=").append(confidence);
		b.append("]");
		return b.toString();
	}
}

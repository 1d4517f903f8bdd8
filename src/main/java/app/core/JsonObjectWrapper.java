/*
 * Wraps an org.json object with lenient readers that return 0, false, an empty string or an empty
 * array instead of throwing. Helpers read and write a nested transaction object kept under "trx".
 * getString, getNonNullString, getBoolean and getIntLowerKey lower-case the key, while the other
 * readers use it as given. responseCode and responseDescription are filled by isSuccess and the
 * refresh methods, so getResponseDescription reflects only the last such call. Static helpers
 * convert whole objects and typed lists through Gson.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectWrapper extends JsonContext {
	public JSONObject json;


	public JsonObjectWrapper() {
		json=new JSONObject();
	}
	
	public JsonObjectWrapper(String content) {
		try {
			json=new JSONObject(content);
		} 
		catch (Throwable e) {
			// rethrows the checked JSONException without declaring it
			throw sneakyThrow(e);
		}
	}

	public JsonObjectWrapper(JSONObject json) {
		this.json=json;
	}

	/**
	 * A missing key or a value that cannot be read as a number gives 0, which looks the same as a
	 * stored 0.
	 */
	public int getInt(String key) {

		try {
			return json.getInt(key);
		}
		catch (Exception e) {
			return 0;
		}

	}

	public JsonObjectWrapper optObject(String key) {

		JSONObject result = json.optJSONObject(key);

		if(result==null){
			return null;
		}
		else{
			return new JsonObjectWrapper(result);
		}

	}

	public List getObjectList(String key) {

		// Entries that are not objects become wrappers around null, because optJSONObject gives
		// null for them; a missing array gives an immutable empty list.
		JSONArray array = json.optJSONArray(key);
		
		if(array==null){
			return Collections.emptyList();
		}
		
		List list = new ArrayList();
		
		for(int i=0;i<array.length();i++){
			list.add(new JsonObjectWrapper(array.optJSONObject(i)));
		}
		
		return list;
		
	}

	public boolean getBoolean(String key) {
		
		try{
			// A missing key or a non-boolean value gives false, which looks the same as a stored
			// false.
			return json.getBoolean(key.toLowerCase());
		}
		catch (Exception e) {
			return false;
		}
		
	}

	public int getIntLowerKey(String code) {
		try{
			return json.getInt(code.toLowerCase());
		}
		catch (Exception e) {
			return 0;
		}
	}

	public JSONObject getJson() {
		return json;
	}

	public String responseCode;

	public String responseDescription;

	public String refreshResponse() {
		
		// The trx value is read as text and parsed on its own, with no check for a missing trx, so
		// any parse error propagates.
		JsonObjectWrapper trx = new JsonObjectWrapper(getString("trx"));
		// "response.code" is one flat key inside trx, not a path through nested objects.
		responseCode= trx.getString("response.code");
		responseDescription=trx.getString("response.description");
		
		return responseCode;
	}
	
	public String getResponseDescription() {
		return responseDescription;
	}
	
	public String getString(String key) {

		try{
			return json.getString(key.toLowerCase());
		}
		catch (Exception e) {
			return "";
		}
		
	}
	
	public String getNonNullString(String key) {

		try{
			String string =  json.getString(key.toLowerCase());
			// The literal text "null", in any letter case, also maps to an empty string.
			if(string==null || "null".equalsIgnoreCase(string))
				return "";
			return string;
			
		}
		catch (Exception e) {
			return "";
		}
		
	}

	public boolean has(String key) {
		return json.has(key);
	}

	public boolean isSuccess() {
		
		JsonObjectWrapper trx = new JsonObjectWrapper(getString("trx"));
		responseCode= trx.getString("response.code");
		responseDescription=trx.getString("response.description");
		
		// Success means a response code of exactly "00"; the cached fields are updated whatever
		// the result.
		if(!"00".equals(responseCode)) {
			return false;
		}
		
		return true;
	}

	public Iterator keys() {
		return json.keys();
	}
	

	/**
	 * Returns null when trx is missing or unreadable, instead of failing in the parse as
	 * refreshResponse and isSuccess do.
	 */
	public String refreshResponseCode()
	{
		String trxContent = getString("trx");
		if("".equals(trxContent))
		{
			return null;
		}
		JsonObjectWrapper trx = new JsonObjectWrapper(trxContent);
		
		responseCode= trx.getString("response.code");
		responseDescription=trx.getString("response.description");
		return responseCode;
		
	}
	
	public void putString(String key,String value) throws JSONException {
		json.put(key, value);
	}
	
	public void putObjects(String key, JsonObjectWrapper[] data) {

		try {

			JSONArray array = new JSONArray();
			for(int i=0;i<data.length;i++){
				// Each element is stored as its JSON text, so the array holds strings, not nested
				// objects.
				array.put(data[i].toString());
			}

			json.put(key, array);

		} catch (Exception e) {
			SessionManager.isDebugBuild();
		}
	}
	
	public void putList(String key, List data) {

		try {
			
			JSONArray array = new JSONArray();
			// The unchecked cast means an element that is not a JsonObjectWrapper throws inside
			// the loop; the catch swallows it, and the key is left unset.
			for(JsonObjectWrapper json : (List<JsonObjectWrapper>) data){
				array.put(json.toString());
			}
			
			json.put(key, array);
					
		} catch (Exception e) {
			SessionManager.isDebugBuild();
		}
	}
	
	public void putObject(String key,Object value) throws JSONException {
		json.put(key, value);
	}
	
	public void putJsonWrapper(String key,JsonObjectWrapper wrapper) throws JSONException {
		json.put(key, wrapper.getJson());
	}

	public void setResponseCode(String responseCode) throws JSONException {
		// trx is read as text and stored back as a nested object; getString still gives its text
		// on the next call, so repeated setters keep working.
		JsonObjectWrapper trx = new JsonObjectWrapper(getString("trx"));
		trx.putStringLowerKey("response.code",responseCode);
		putJsonWrapper("trx", trx);
	}
	
	public void setResponseDescription(String description) throws JSONException {
		JsonObjectWrapper trx = new JsonObjectWrapper(getString("trx"));
		trx.putStringLowerKey("response.description",description);
		putJsonWrapper("trx", trx);
	}

	public void putStringLowerKey(String key, String value) throws JSONException {
		json.put(key.toLowerCase(), value);
	}

	@Override
	public String toString() {
		return json.toString();
	}

	public void appendToArray(String key,JsonObjectWrapper json2) {
		// Appends the object itself, not its text, and does nothing when the key holds no array.
		JSONArray array = json.optJSONArray(key);
		if(array==null)
			return;
		
		array.put(json2.getJson());
	}

	public static String[] toStringArray(String array) {
		
		try {
			JSONArray jsonArray = new JSONArray(array);
			String[] values = new String[jsonArray.length()];
			
			for(int i=0;i<jsonArray.length();i++) {
				values[i] = jsonArray.getString(i);
			}
			return values;
		}
		catch (Exception e) {
			return new String[0];
		}
		
		
	}
	
	public String[] getStringArray(String key) {
		
		try {
			// The value is read as a string and parsed again, so a nested array and an array
			// stored as text both work.
			JSONArray jsonArray = new JSONArray(json.getString(key));
			String[] values = new String[jsonArray.length()];
			
			for(int i=0;i<jsonArray.length();i++) {
				values[i] = jsonArray.getString(i);
			}
			return values;
		}
		catch (Exception e) {
			return new String[0];
		}
		
		
	}
	
	public Object opt(String key) {
		return json.opt(key);
	}

	public String optString(String key) {
		return json.optString(key);
	}
	
	public String optStringWithDefault(String key,String defaultValue) {
		return json.optString(key,defaultValue);
	}
	
	public static JsonObjectWrapper parse(String content) {
		
		try {
			JsonObjectWrapper wrapper = new JsonObjectWrapper(content);
			return wrapper;
		} catch (Exception e) {
			// Unlike the constructor, which throws the JSONException itself, parse wraps errors in
			// a RuntimeException.
			throw new RuntimeException(e);
		}
	}

	public static String toJsonString(Object src) {
		
		return new Gson().toJson(src);
	}
	
	public static List parseList(String json, Class clazz) {
		
		// Builds List<clazz> as a runtime type so Gson creates elements of clazz rather than
		// generic maps.
		Type listType = TypeToken.getParameterized(List.class, clazz).getType();
		
		return (List) new Gson().fromJson(json, listType);
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the throwable leaves unchanged while the compiler
		// sees no checked exception.
		throw (T) thrown;
	}

	/** The whole number under the key; null when the key is missing or holds no number. */
	public Integer getInteger(String key) {
		Object value = json.opt(key);
		// Fractions are truncated by intValue; for example, 2.9 gives 2.
		return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : null;
	}

	/** The value under the key (opt), null when there is none. */
	public Object get(String key) {
		return opt(key);
	}
}

/*
 * Stand-in for the platform's sdkInterface (the channel framework's server), used by
 * StandInServer. The platform entities of com.zenravex.sdkall write and read every value under a
 * blank ("") key, so a request carries one blank-keyed object and a reply is read the same way:
 * this stand-in answers in that shape, {"": {"": code}}, where 0 is success for every reader.
 * It records the requests it took by requestId: 1 platform info, 2 order, 3 pay result,
 * 4 session, 5 role info, 6 verify.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PlatformStandIn {

	private final Map<Integer, List<String>> requests = new HashMap<Integer, List<String>>();

	/** The decoded bodies taken for a requestId, oldest first. */
	public synchronized List<String> requests(int requestId) {
		List<String> list = requests.get(requestId);
		return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}

	/** Answers one platform request; null (no answer) for an unknown id or a body that isn't JSON. */
	synchronized String handle(int requestId, String request) throws Exception {
		if (requestId < 1 || requestId > 6 || request == null) {
			return null;
		}
		new JSONObject(request);
		List<String> list = requests.get(requestId);
		if (list == null) {
			list = new ArrayList<String>();
			requests.put(requestId, list);
		}
		list.add(request);
		return new JSONObject().put("", new JSONObject().put("", 0)).toString();
	}
}

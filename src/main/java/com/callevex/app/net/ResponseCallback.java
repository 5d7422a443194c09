package com.callevex.app.net;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

/*
 * please look comment on HttpRequest about this.
 */
public interface ResponseCallback
{
	public void onResponse(Integer responseCode, String responseMessage, Map<String, List<String>> headerFields, ByteArrayOutputStream responseBytes);

}

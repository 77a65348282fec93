package com.valrevio.kdtk.core.network;

import com.ralriro.entity.APIResult;

/**
 * The envelope every service call returns (success, msg, errorCode, data). It is the server's
 * APIResult; ApiUtils.RequestTransformer unwraps it to its data.
 */
public class Response<T> extends APIResult<T> {
}

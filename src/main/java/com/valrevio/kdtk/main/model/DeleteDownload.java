/*
 * Pairs a download request id with the catalog id it belongs to, set through the constructor or
 * the setters.
 */
package com.valrevio.kdtk.main.model;

public class DeleteDownload {

    /**
     * 下载请求id
     * */
    private long requestId;
    /**
	 * 目录id
	 * */
    private long  catalogId;

	public long getRequestId() {
		return requestId;
	}
	
	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public long getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(long catalogId) {
		this.catalogId = catalogId;
	}

	/**
	 * Both ids are stored exactly as passed; no validation is done.
	 */
	public DeleteDownload(long requestId, long catalogId) {
		super();
		this.requestId = requestId;
		this.catalogId = catalogId;
	}

}

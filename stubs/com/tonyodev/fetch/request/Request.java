/* Stand-in for Fetch 1.x (com.tonyodev.fetch), not served: Request, a URL and the file to save it to. */
package com.tonyodev.fetch.request;

import java.io.File;

public class Request {
    private final String url;
    private final String filePath;

    public Request(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public Request(String url, String dirPath, String fileName) {
        this(url, new File(dirPath, fileName).getAbsolutePath());
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}

/*
 * Read-only record for one notice entry with a title, content, image URL, an action type and URL,
 * a creation time and a status. Every String getter goes through ValueUtils.nonNullString. The two
 * int getters return the raw field, which is 0 when it was never set.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class OfficialNoticeList implements ApiResponseModel {
    private int actionType;
    private String actionUrl;
    private String content;
    private String gmtCreate;
    private String imgUrl;
    private int status;
    private String title;

    public String getTitle() {
        return ValueUtils.nonNullString(title);
    }

    public String getContent() {
        return ValueUtils.nonNullString(content);
    }

    public String getImgUrl() {
        return ValueUtils.nonNullString(imgUrl);
    }

    public int getActionType() {
        return actionType;
    }

    public String getActionUrl() {
        return ValueUtils.nonNullString(actionUrl);
    }

    public String getGmtCreate() {
        return ValueUtils.nonNullString(gmtCreate);
    }

    public int getStatus() {
        return status;
    }
}

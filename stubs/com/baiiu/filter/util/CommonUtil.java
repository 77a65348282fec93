/* Stand-in for baiiu DropDownMenu (com.baiiu.filter), not served: CommonUtil. */
package com.baiiu.filter.util;

import java.util.List;

public class CommonUtil {

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }
}

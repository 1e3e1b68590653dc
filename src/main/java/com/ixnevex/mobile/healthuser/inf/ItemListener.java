/*
 * Callback interfaces that screens use to report a tapped item: a type string, a map search
 * PoiItem, medicine info, a medicine record or a walk record.
 */
package com.ixnevex.mobile.healthuser.inf;

import com.amap.api.services.core.PoiItem;
import com.ixnevex.mobile.healthuser.bean.mine.MedicineInfo;
import com.ixnevex.mobile.healthuser.bean.mine.MedicineRecord;
import com.ixnevex.mobile.healthuser.bean.mine.WalkRecord;

/**
 * itemListner接口
 */

public interface ItemListener {

    interface Home{
        void clickType(String type);
    }
    interface Poi{
        void clickPoi(PoiItem item);
    }

    interface Medecine{
        void clickPoi(MedicineInfo info);
    }

    interface Record{
        void cliclRecord(MedicineRecord record);
    }
    interface Walk{
        void cliclRecord(WalkRecord record);
    }
}

package com.ixnevex.mobile.healthuser.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class JavaUtilsTest {

    /** The home chart and the check records show the week that ends on the given day. */
    @Test
    public void periodIsTheSevenDaysEndingOnTheGivenDay() {
        assertArrayEquals(new String[]{"2024-02-25", "2024-02-26", "2024-02-27", "2024-02-28",
                        "2024-02-29", "2024-03-01", "2024-03-02"},
                JavaUtils.getPeriodDate("2024-03-02"));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(new Date());
        assertEquals(today, JavaUtils.getPeriodDate("")[6]);
    }
}

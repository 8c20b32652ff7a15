package o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public final class CardInfoFormatter {
    // Letters standing for the months January to December, in order
    private static Character[] MONTH_CODES;

    /**
     * Reads the code's characters 6-15 and returns the sex ('F' when the day is above 31,
     * the day then being offset by 40, else 'M'), the date as day/month/year and, when
     * at least two are found, the first two entries looked up for the place code.
     */
    public static List<String> formatCardInfo(String fiscalCode) {
        List<String> arrayList = new ArrayList<>();
        // A day of 45 means 'F' with day 5, while 31 or less keeps the day and means 'M'.
        int day = Integer.parseInt(fiscalCode.substring(9, 11));
        int genderChar;
        if (day > 31) {
            day += -40;
            genderChar = 70;
        } else {
            genderChar = 77;
        }
        // A letter that is not in MONTH_CODES falls back to index 0, which shows as month 1.
        char charAt = fiscalCode.substring(8, 9).toLowerCase().charAt(0);
        int monthIndex = Arrays.asList(MONTH_CODES).contains(Character.valueOf(charAt)) ? Arrays.asList(MONTH_CODES).indexOf(Character.valueOf(charAt)) : 0;
        // A two-digit year at or above the current year's last two digits counts as 1900s, else
        // 2000s; in 2025, 30 gives 1930 and 10 gives 2010.
        int currentYear = Integer.parseInt(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2, 4));
        int year = Integer.parseInt(fiscalCode.substring(6, 8));
        year = year >= currentYear ? year + 1900 : year + 2000;
        List cityInfo = ReferenceData.getInstance().cities.getCityInfo(fiscalCode.substring(11, 15));
        arrayList.add(String.valueOf((char) genderChar));
        arrayList.add(new StringBuilder().append(String.valueOf(day).concat("/")).append(String.valueOf(monthIndex + 1).concat("/")).append(String.valueOf(year)).toString());
        // The place entries are only added when at least two are found, so callers can get two or
        // four entries.
        if (cityInfo.size() > 1) {
            arrayList.add((String) cityInfo.get(0));
            arrayList.add((String) cityInfo.get(1));
        }
        return arrayList;
    }

    static {
        Character[] chArr = new Character[12];
        chArr[0] = Character.valueOf('a');
        chArr[1] = Character.valueOf('b');
        chArr[2] = Character.valueOf('c');
        chArr[3] = Character.valueOf('d');
        chArr[4] = Character.valueOf('e');
        chArr[5] = Character.valueOf('h');
        chArr[6] = Character.valueOf('l');
        chArr[7] = Character.valueOf('m');
        chArr[8] = Character.valueOf('p');
        chArr[9] = Character.valueOf('r');
        chArr[10] = Character.valueOf('s');
        chArr[11] = Character.valueOf('t');
        MONTH_CODES = chArr;
    }
}

package app;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import o.CountryAndNif;

/** The type of the survey's OCSE countries ({@code SurveyData.OCSEData}), for its list adapter. */
public class OcseDataListType extends TypeToken<ArrayList<CountryAndNif>> {
}

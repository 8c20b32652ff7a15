package app

// The survey request's Gson adapter (app/SurveyDataRequestTypeAdapter.kt) under the names that it gives its types.

typealias SurveyDataRequest = o.OsSurveyDataRequest
typealias SurveyData = o.SurveyData
typealias BirthInfo = o.BirthData

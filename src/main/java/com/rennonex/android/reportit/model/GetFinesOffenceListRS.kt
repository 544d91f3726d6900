package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

/*
{"Records":[
{"ProtectedObject":null,"Offence":{"OffenceId":"74","Code":"41/2016","Title":"Spochybnenie presnosti merania rýchlosti stacionárnym radarovým zariadením (str. 29, 30)","Point":"H","Fine":"935","FineS":"28","CarInfoNeeded":false,"FineFormatted":"935.00 € (28 160 Sk)"},"FineAmount":null},
 */
data class GetFinesOffenceListRS(@SerializedName("Records") var records: MutableList<AdminOffence>? = mutableListOf()) : ReportitBase()

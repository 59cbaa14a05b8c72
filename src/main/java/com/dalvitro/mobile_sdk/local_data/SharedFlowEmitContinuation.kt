package com.dalvitro.mobile_sdk.local_data

package com.raldaro.spotlight.model.sm.alert;

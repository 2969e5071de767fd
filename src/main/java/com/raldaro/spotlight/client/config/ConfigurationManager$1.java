package com.raldaro.spotlight.client.config;

package com.raldaro.spotlight.util.logging;

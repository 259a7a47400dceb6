package com.ixrotra.date.bean;

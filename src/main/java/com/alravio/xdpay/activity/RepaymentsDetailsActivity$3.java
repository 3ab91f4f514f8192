package com.alravio.xdpay.activity;

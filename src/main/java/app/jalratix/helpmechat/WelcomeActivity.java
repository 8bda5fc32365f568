package app.jalratix.helpmechat;

import b.b.k.i_2;

// The screen that logout opens.
public class WelcomeActivity extends i_2 {
}

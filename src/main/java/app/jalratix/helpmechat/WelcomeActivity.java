package app.jalratix.helpmechat;

import androidx.appcompat.app.AppCompatActivity;

// The screen that logout opens.
public class WelcomeActivity extends AppCompatActivity {
}

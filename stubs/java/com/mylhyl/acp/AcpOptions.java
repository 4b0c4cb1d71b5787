// Stand-in for the Acp permission library's AcpOptions: the permissions to ask for and the texts of its dialogs.
package com.mylhyl.acp;

public class AcpOptions {
    String[] permissions = new String[0];
    /**
     * Texts start null here, skipping both dialogs unless set; Acp supplies default texts.
     */
    String rationalMessage, rationalBtn, deniedMessage, deniedCloseBtn, deniedSettingBtn;

    public static class Builder {
        private final AcpOptions o = new AcpOptions();

        public Builder setPermissions(String... permissions) { o.permissions = permissions; return this; }

        public Builder setRationalMessage(String message) { o.rationalMessage = message; return this; }

        public Builder setRationalBtn(String text) { o.rationalBtn = text; return this; }

        public Builder setDeniedMessage(String message) { o.deniedMessage = message; return this; }

        public Builder setDeniedCloseBtn(String text) { o.deniedCloseBtn = text; return this; }

        public Builder setDeniedSettingBtn(String text) { o.deniedSettingBtn = text; return this; }

        public AcpOptions build() { return o; }
    }
}

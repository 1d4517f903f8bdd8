package app.core;

public final class SettingsRegistrar implements fp {
    public static final SettingsRegistrar INSTANCE = new SettingsRegistrar();

    static {
        Be.b languageOptionField = Be.a("languageOption");
        EX languageOptionTag = new EX();
        languageOptionTag.a(3);
        languageOptionField.b(languageOptionTag.b()).a();
        Be.b legacyApiField = Be.a("isUsingLegacyApi");
        EX legacyApiTag = new EX();
        legacyApiTag.a(4);
        legacyApiField.b(legacyApiTag.b()).a();
        Be.b sdkVersionField = Be.a("sdkVersion");
        EX sdkVersionTag = new EX();
        sdkVersionTag.a(5);
        sdkVersionField.b(sdkVersionTag.b()).a();
    }

    @Override
    public final void a(Object value, Object target) {
        An.a(value);
        gp context = (gp) target;
        throw null;
    }
}

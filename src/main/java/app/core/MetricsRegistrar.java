package app.core;

public final class MetricsRegistrar implements fp {
    /** Default instance of the class. */
    public static final MetricsRegistrar INSTANCE = new MetricsRegistrar();

    static {
        Be.b metricBuilder = Be.a("metric");
        EX writer = new EX();
        writer.a(1);
        metricBuilder.b(writer.b()).a();
        Be.b resultBuilder = Be.a("result");
        EX resultWriter = new EX();
        resultWriter.a(2);
        resultBuilder.b(resultWriter.b()).a();
    }

    @Override
    public final void a(Object value, Object output) {
        Casts.checkNull(value);
        gp ctx = (gp) output;
        throw null;
    }
}

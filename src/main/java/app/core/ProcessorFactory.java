package app.core;

public interface ProcessorFactory {

  Task create(TaskSpec spec);

}

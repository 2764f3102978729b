package go.mqtt.gojni;

public final class R {
  private R() {}

}

package v.a;

public interface c {
    a<Object> D();
}

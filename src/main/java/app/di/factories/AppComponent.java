/*
 * Wires the application's dependency graph by hand and hands it out to activities, fragments and
 * the messaging service. The constructor turns the database module and the Application into shared
 * providers and feeds them to ten view model factories. It then collects those factories into a
 * class-keyed map behind a single ViewModelFactory provider. Each activity or service is injected
 * through a subcomponent whose inject method writes fields on the target, and for the activities
 * and the service it also installs a dispatching injector keyed by class. A fragment's builder is
 * found in that map, the builder creates a fragment subcomponent, and its inject reads providers
 * from the enclosing AppComponent. Subcomponents read these fields through AppComponent.this, so
 * the constructor must finish before any inject call.
 */
package app.di.factories;

import inject.internal.MapProviderFactory;
import inject.internal.DoubleCheck;
import inject.internal.AbstractMapFactory;
import dagger.internal.Preconditions;
import dagger.internal.InstanceFactory;
import dagger.internal.DaggerCollections;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.AndroidInjector;
import javax.inject.Provider;
import android.app.Application;

import app.chat.conversation.ChatViewModel;
import app.chat.conversation.ChatViewModelFactory;
import app.client.ClientManager;
import app.client.ConversationRepository;
import app.contacts.ui.ContactsViewModel;
import app.contacts.ui.ContactsViewModelFactory;
import app.conversations.ConversationsViewModel;
import app.conversations.ConversationsViewModelFactory;
import app.di.AddContactFragmentSubcomponent;
import app.di.AppDatabaseProvider;
import app.di.ChatFragmentSubcomponent;
import app.di.ClientManagerProvider;
import app.di.ContactsFragmentSubcomponent;
import app.di.ConversationFragmentSubcomponent;
import app.di.DaoRepositoryProvider;
import app.di.DashboardFragmentSubcomponent;
import app.di.DatabaseModule;
import app.di.IntroActivitySubcomponent;
import app.di.LoginFragmentSubcomponent;
import app.di.MainActivitySubcomponent;
import app.di.MessagingServiceSubcomponent;
import app.di.Onboarding1FragmentSubcomponent;
import app.di.Onboarding2FragmentSubcomponent;
import app.di.Onboarding3FragmentSubcomponent;
import app.di.OnboardingFragmentSubcomponent;
import app.di.RegisterPermissioningFragmentSubcomponent;
import app.di.RegisterUdbFragmentSubcomponent;
import app.di.SchedulersProvider;
import app.di.SearchResultsFragmentSubcomponent;
import app.di.SettingsFragmentSubcomponent;
import app.di.viewmodel.ViewModelFactory;
import app.di.viewmodel.ViewModelFactoryProvider;
import app.intro.registration.RegistrationPermissioningViewModel;
import app.intro.registration.RegistrationPermissioningViewModelFactory;
import app.intro.registration.RegistrationUdbViewModel;
import app.intro.registration.UdbRegistrationViewModelFactory;
import app.login.viewmodel.LoginViewModel;
import app.login.viewmodel.LoginViewModelFactory;
import app.main.state.MainSharedViewModel;
import app.main.state.MainSharedViewModelFactory;
import app.rx.AppRxSchedulers;
import app.search.results.SearchViewModel;
import app.search.results.SearchViewModelFactory;
import app.ui.intro.auth.AuthSharedViewModel;
import app.ui.intro.auth.AuthSharedViewModelFactory;
import app.ui.settings.notify.SettingsViewModel;
import app.ui.settings.notify.SettingsViewModelFactory;

import io.dradanix.elixxirmessenger.application.AppDatabase;
import io.dradanix.elixxirmessenger.application.notifications.MessagingService;
import io.dradanix.elixxirmessenger.ui.MainActivity;
import io.dradanix.elixxirmessenger.ui.intro.IntroActivity;
import io.dradanix.elixxirmessenger.ui.intro.authentication.login.LoginFragment;
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterPermissioningFragment;
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterUdbFragment;
import io.dradanix.elixxirmessenger.ui.intro.onboarding.Onboarding1Fragment;
import io.dradanix.elixxirmessenger.ui.intro.onboarding.Onboarding2Fragment;
import io.dradanix.elixxirmessenger.ui.intro.onboarding.Onboarding3Fragment;
import io.dradanix.elixxirmessenger.ui.intro.onboarding.OnboardingFragment;
import io.dradanix.elixxirmessenger.ui.main.addUser.AddContactFragment;
import io.dradanix.elixxirmessenger.ui.main.chat.ChatFragment;
import io.dradanix.elixxirmessenger.ui.main.contacts.ContactsFragment;
import io.dradanix.elixxirmessenger.ui.main.conversations.ConversationFragment;
import io.dradanix.elixxirmessenger.ui.main.dashboard.DashboardFragment;
import io.dradanix.elixxirmessenger.ui.main.search.SearchResultsFragment;
import io.dradanix.elixxirmessenger.ui.main.settings.SettingsFragment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import androidx.lifecycle.ViewModel;

/**
 * Holds the shared providers as public fields; every inner subcomponent class reaches them through
 * AppComponent.this rather than keeping copies, so they see whatever these fields hold when inject
 * runs.
 */
public final class AppComponent {
    /**
     * Wraps the Application passed to the constructor; within this class only the database and
     * client manager providers receive it.
     */
    public Provider<Application> application;
    /**
     * Scheduler source handed to the client manager, to each of the ten view model factories, to
     * the conversation fragment and to the messaging service.
     */
    public Provider<AppRxSchedulers> rxSchedulersProvider;
    /**
     * Within this class the database provider is read only by the conversation repository provider
     * built from it.
     */
    public Provider<AppDatabase> appDatabaseProvider;
    /**
     * Passed to the client manager and to the contacts, chat, conversations and search view model
     * factories, and injected straight into the conversation fragment.
     */
    public Provider<ConversationRepository> conversationRepositoryProvider;
    /**
     * Passed to eight of the ten view model factories, all except conversations and search, and
     * injected into the messaging service.
     */
    public Provider<ClientManager> clientManagerProvider;
    /**
     * The ten view model providers from here on are plain factories, not wrapped in DoubleCheck,
     * and each one also appears in viewModelProviderMap under its view model class.
     */
    public Provider<MainSharedViewModel> mainSharedViewModelProvider;
    public Provider<ContactsViewModel> contactsViewModelProvider;
    public Provider<ChatViewModel> chatViewModelProvider;
    public Provider<ConversationsViewModel> conversationsViewModelProvider;
    public Provider<SearchViewModel> searchViewModelProvider;
    public Provider<LoginViewModel> loginViewModelProvider;
    public Provider<RegistrationPermissioningViewModel> registrationPermissioningViewModelProvider;
    public Provider<RegistrationUdbViewModel> udbRegistrationViewModelProvider;
    public Provider<AuthSharedViewModel> authSharedViewModelProvider;
    public Provider<SettingsViewModel> settingsViewModelProvider;
    /**
     * Maps each of the ten view model classes to its provider; within this class only
     * ViewModelFactoryProvider receives it.
     */
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviderMap;
    /**
     * One factory provider handed to both activities and to every fragment subcomponent except the
     * three numbered onboarding pages, which inject nothing.
     */
    public Provider<ViewModelFactory> viewModelFactory;
    /**
     * Field initializers run before the constructor body, so these three providers exist before
     * any constructor step; passing this is harmless here because they only dereference it when
     * get is called, and each get returns a new builder.
     */
    public Provider<IntroActivitySubcomponent.Factory> introActivityBuilderProvider =
            new IntroActivityBuilderProvider(this);

    public Provider<MainActivitySubcomponent.Factory> mainActivityBuilderProvider =
            new MainActivityBuilderProvider(this);

    public Provider<MessagingServiceSubcomponent.Factory> messagingServiceBuilderProvider =
            new MessagingServiceBuilderProvider(this);

    /**
     * Each provider is created after every provider it receives.
     * A field read before its assignment is still null and would be passed on as null, so
     * reordering these steps breaks the graph.
     */
    public AppComponent(DatabaseModule appModule, Application instance) {
        // A null Application fails here with a NullPointerException before any provider field is
        // assigned.
        Preconditions.checkNotNull(instance, "instance cannot be null");
        // InstanceFactory.create gives a provider whose get returns this same Application instance
        // on every call.
        this.application = InstanceFactory.create(instance);
        this.rxSchedulersProvider = DoubleCheck.provider(new SchedulersProvider(appModule));
        this.appDatabaseProvider = DoubleCheck.provider(new AppDatabaseProvider(appModule, application));
        // Reads appDatabaseProvider assigned just above; if these two lines were swapped,
        // DaoRepositoryProvider would receive null.
        this.conversationRepositoryProvider = DoubleCheck.provider(new DaoRepositoryProvider(appModule, appDatabaseProvider));
        // Deepest dependency chain in the constructor: database, then repository, then client
        // manager, which also needs the application and scheduler providers, so it can only be
        // built after all of them.
        this.clientManagerProvider = DoubleCheck.provider(new ClientManagerProvider(appModule, application, rxSchedulersProvider, conversationRepositoryProvider));
        // From here on the ten view model factories read only the five providers already assigned
        // and never each other, so their order among themselves does not matter.
        this.mainSharedViewModelProvider = new MainSharedViewModelFactory(clientManagerProvider, rxSchedulersProvider);
        this.contactsViewModelProvider = new ContactsViewModelFactory(clientManagerProvider, conversationRepositoryProvider, rxSchedulersProvider);
        this.chatViewModelProvider = new ChatViewModelFactory(clientManagerProvider, conversationRepositoryProvider, rxSchedulersProvider);
        this.conversationsViewModelProvider = new ConversationsViewModelFactory(conversationRepositoryProvider, rxSchedulersProvider);
        this.searchViewModelProvider = new SearchViewModelFactory(conversationRepositoryProvider, rxSchedulersProvider);
        this.loginViewModelProvider = new LoginViewModelFactory(clientManagerProvider, rxSchedulersProvider);
        this.registrationPermissioningViewModelProvider = new RegistrationPermissioningViewModelFactory(clientManagerProvider, rxSchedulersProvider);
        this.udbRegistrationViewModelProvider = new UdbRegistrationViewModelFactory(clientManagerProvider, rxSchedulersProvider);
        this.authSharedViewModelProvider = new AuthSharedViewModelFactory(clientManagerProvider, rxSchedulersProvider);
        this.settingsViewModelProvider = new SettingsViewModelFactory(clientManagerProvider, rxSchedulersProvider);
        // View model providers keyed by their view model class
        AbstractMapFactory.Builder mapBuilder = new MapProviderFactory.Builder<>(10);
        // Nine entries go in through the builder; the tenth, for settings, is added directly
        // below, giving the ten the builder was sized for.
        mapBuilder.put(MainSharedViewModel.class, mainSharedViewModelProvider);
        mapBuilder.put(ContactsViewModel.class, contactsViewModelProvider);
        mapBuilder.put(ChatViewModel.class, chatViewModelProvider);
        mapBuilder.put(ConversationsViewModel.class, conversationsViewModelProvider);
        mapBuilder.put(SearchViewModel.class, searchViewModelProvider);
        mapBuilder.put(LoginViewModel.class, loginViewModelProvider);
        mapBuilder.put(RegistrationPermissioningViewModel.class, registrationPermissioningViewModelProvider);
        mapBuilder.put(RegistrationUdbViewModel.class, udbRegistrationViewModelProvider);
        mapBuilder.put(AuthSharedViewModel.class, authSharedViewModelProvider);
        // Takes the builder's backing LinkedHashMap so the settings entry can be put straight into
        // it; this same map object is then passed to MapProviderFactory.
        LinkedHashMap viewModelMap = mapBuilder.map;
        // These two checks throw NullPointerException with the messages key and provider, keeping
        // nulls out of the direct put that follows.
        Preconditions.checkNotNull(SettingsViewModel.class, "key");
        Preconditions.checkNotNull(settingsViewModelProvider, "provider");
        viewModelMap.put(SettingsViewModel.class, settingsViewModelProvider);
        // Built only after the settings entry is added, so the map it receives already holds all
        // ten entries.
        MapProviderFactory viewModelMapFactory = new MapProviderFactory(mapBuilder.map);
        this.viewModelProviderMap = viewModelMapFactory;
        // Built from the same map factory stored in viewModelProviderMap; every inject method
        // below that sets viewModelFactory calls get on this provider.
        this.viewModelFactory = DoubleCheck.provider(new ViewModelFactoryProvider(viewModelMapFactory));
    }

    /**
     * Returns an unmodifiable view over a new insertion-ordered map of the three app-level builder
     * providers, keyed by activity or service class; only the messaging service injector uses it,
     * so the service's dispatcher has no fragment entries.
     */
    public final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
        Map map = DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(IntroActivity.class, introActivityBuilderProvider);
        map.put(MainActivity.class, mainActivityBuilderProvider);
        map.put(MessagingService.class, messagingServiceBuilderProvider);
        return map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.emptyMap();
    }

    /**
     * Creates a main activity subcomponent.
     */
    public final class MainActivitySubcomponentBuilder
            implements MainActivitySubcomponent.Factory {

        public MainActivitySubcomponentBuilder() {
        }

        /**
         * throw null raises a NullPointerException, so a null activity fails before any
         * subcomponent is built; otherwise a new subcomponent is returned that does not keep the
         * activity, and the caller hands it over again through inject.
         */
        @Override
        public AndroidInjector<MainActivity> create(MainActivity instance) {
            MainActivity mainActivity = (MainActivity) instance;
            if (mainActivity == null) {
                throw null;
            }
            return new MainActivitySubcomponentImpl(mainActivity);
        }
    }

    /**
     * Creates an intro activity subcomponent.
     */
    public final class IntroActivitySubcomponentBuilder
            implements IntroActivitySubcomponent.Factory {

        public IntroActivitySubcomponentBuilder() {
        }

        /**
         * Same contract as the main activity factory: null throws NullPointerException, and the
         * activity reaches the subcomponent only through a later inject call.
         */
        @Override
        public AndroidInjector<IntroActivity> create(IntroActivity instance) {
            IntroActivity introActivity = (IntroActivity) instance;
            if (introActivity == null) {
                throw null;
            }
            return new IntroActivitySubcomponentImpl(introActivity);
        }
    }

    /**
     * Creates a messaging service subcomponent.
     */
    public final class MessagingServiceSubcomponentBuilder
            implements MessagingServiceSubcomponent.Factory {

        public MessagingServiceSubcomponentBuilder() {
        }

        /**
         * Null check, then a new subcomponent per call; two calls yield two independent
         * subcomponents that still read the same AppComponent providers.
         */
        @Override
        public AndroidInjector<MessagingService> create(MessagingService instance) {
            MessagingService messagingService = (MessagingService) instance;
            if (messagingService == null) {
                throw null;
            }
            return new MessagingServiceSubcomponentImpl(messagingService);
        }
    }

    /**
     * Injector for the intro activity; it owns three fragment builder providers, created per
     * instance, and borrows the onboarding providers from a throwaway main subcomponent inside
     * inject.
     */
    public final class IntroActivitySubcomponentImpl implements IntroActivitySubcomponent {

        /**
         * Each of these three providers returns a new builder that is an inner instance of this
         * intro subcomponent on every get.
         */
        public Provider<LoginFragmentSubcomponent.Factory> loginBuilderProvider =
                new LoginFragmentBuilderProvider(this);

        public Provider<RegisterPermissioningFragmentSubcomponent.Factory>
                registerPermissioningBuilderProvider =
                new RegisterPermissioningBuilderProvider(this);

        public Provider<RegisterUdbFragmentSubcomponent.Factory> registerUdbBuilderProvider =
                new RegisterUdbBuilderProvider(this);

        /**
         * The argument is not kept. The target arrives later through inject.
         */
        public IntroActivitySubcomponentImpl(IntroActivity instance) {
        }

        /**
         * Builds a fresh injector map on every call. The app-level builders go in first, then this
         * subcomponent's three fragment builders and the onboarding pages. Main screen fragments have
         * no entry here.
         */
        @Override
        public void inject(IntroActivity introActivity) {
            // The count passed matches the ten entries put below.
            Map map = DaggerCollections.newLinkedHashMapWithExpectedSize(10);
            map.put(IntroActivity.class, AppComponent.this.introActivityBuilderProvider);
            map.put(MainActivity.class, AppComponent.this.mainActivityBuilderProvider);
            map.put(MessagingService.class, AppComponent.this.messagingServiceBuilderProvider);
            // Login and both registration fragments resolve to builders of this intro
            // subcomponent, so their subcomponents are inner instances of it.
            map.put(LoginFragment.class, loginBuilderProvider);
            map.put(RegisterPermissioningFragment.class, registerPermissioningBuilderProvider);
            map.put(RegisterUdbFragment.class, registerUdbBuilderProvider);
            // The onboarding pages are hosted here, so this activity injects them too, with the
            // builders of the main graph's onboarding entries.
            MainActivitySubcomponentImpl onboarding = new MainActivitySubcomponentImpl(null);
            // The null activity given to that main subcomponent is never read: its constructor
            // discards the argument, the onboarding host subcomponent reads only
            // AppComponent.this, and the three numbered pages inject nothing.
            map.put(OnboardingFragment.class, onboarding.onboardingBuilderProvider);
            map.put(Onboarding1Fragment.class, onboarding.onboarding1BuilderProvider);
            map.put(Onboarding2Fragment.class, onboarding.onboarding2BuilderProvider);
            map.put(Onboarding3Fragment.class, onboarding.onboarding3BuilderProvider);
            Map injectors = map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.emptyMap();
            // No string-keyed injectors exist, so the dispatcher resolves targets by class alone.
            Map keyedInjectors = Collections.emptyMap();
            // Written to the activity's injector field; a second inject on the same activity
            // replaces it with a new dispatcher over a new map and a new throwaway main
            // subcomponent.
            introActivity.injector = DispatchingAndroidInjector_Factory.newInstance(injectors, keyedInjectors);
            // Gets the shared view model factory from the provider built at the end of the
            // AppComponent constructor.
            introActivity.viewModelFactory = AppComponent.this.viewModelFactory.get();
        }

        /**
         * Factory for login fragment subcomponents; create throws NullPointerException on null and
         * otherwise returns a subcomponent that ignores its argument.
         */
        public final class LoginBuilder implements LoginFragmentSubcomponent.Factory {

            public LoginBuilder() {
            }

            @Override
            public AndroidInjector<LoginFragment> create(LoginFragment instance) {
                LoginFragment loginFragment = (LoginFragment) instance;
                if (loginFragment == null) {
                    throw null;
                }
                return new LoginFragmentSubcomponentImpl(loginFragment);
            }
        }

        /**
         * Same null rule as the login factory; each create returns a new registration
         * permissioning subcomponent.
         */
        public final class RegisterPermissioningBuilder
                implements RegisterPermissioningFragmentSubcomponent.Factory {

            public RegisterPermissioningBuilder() {
            }

            @Override
            public AndroidInjector<RegisterPermissioningFragment> create(RegisterPermissioningFragment instance) {
                RegisterPermissioningFragment registerPermissioningFragment =
                        (RegisterPermissioningFragment) instance;
                if (registerPermissioningFragment == null) {
                    throw null;
                }
                return new RegisterPermissioningFragmentSubcomponentImpl(registerPermissioningFragment);
            }
        }

        /**
         * Same null rule as the login factory; each create returns a new UDB registration
         * subcomponent.
         */
        public final class RegisterUdbBuilder implements RegisterUdbFragmentSubcomponent.Factory {

            public RegisterUdbBuilder() {
            }

            @Override
            public AndroidInjector<RegisterUdbFragment> create(RegisterUdbFragment instance) {
                RegisterUdbFragment registerUdbFragment = (RegisterUdbFragment) instance;
                if (registerUdbFragment == null) {
                    throw null;
                }
                return new RegisterUdbFragmentSubcomponentImpl(registerUdbFragment);
            }
        }

        /**
         * Keeps no state: the constructor drops the fragment, and inject only sets
         * viewModelFactory from the AppComponent.
         */
        public final class LoginFragmentSubcomponentImpl implements LoginFragmentSubcomponent {

            public LoginFragmentSubcomponentImpl(LoginFragment loginFragment) {
            }

            @Override
            public void inject(LoginFragment instance) {
                instance.viewModelFactory = AppComponent.this.viewModelFactory.get();
            }
        }

        /**
         * Same shape as the login subcomponent: stateless, and inject sets only viewModelFactory.
         */
        public final class RegisterPermissioningFragmentSubcomponentImpl
                implements RegisterPermissioningFragmentSubcomponent {

            public RegisterPermissioningFragmentSubcomponentImpl(
                    RegisterPermissioningFragment registerPermissioningFragment) {
            }

            @Override
            public void inject(RegisterPermissioningFragment instance) {
                instance.viewModelFactory = AppComponent.this.viewModelFactory.get();
            }
        }

        /**
         * Same shape as the login subcomponent: stateless, and inject sets only viewModelFactory.
         */
        public final class RegisterUdbFragmentSubcomponentImpl implements RegisterUdbFragmentSubcomponent {

            public RegisterUdbFragmentSubcomponentImpl(RegisterUdbFragment registerUdbFragment) {
            }

            @Override
            public void inject(RegisterUdbFragment instance) {
                instance.viewModelFactory = AppComponent.this.viewModelFactory.get();
            }
        }
    }

    /**
     * Injector for the main activity; its eleven fragment builder providers are created per
     * instance in field initializers, which is why the intro subcomponent can build one with a
     * null activity and still reach the four onboarding providers.
     */
    public final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {

        /**
         * Each provider here returns, on every get, a new builder that is an inner instance of
         * this subcomponent.
         */
        public Provider<ContactsFragmentSubcomponent.Factory> contactsBuilderProvider =
                new ContactsBuilderProvider(this);

        public Provider<ConversationFragmentSubcomponent.Factory> conversationBuilderProvider =
                new ConversationBuilderProvider(this);

        public Provider<ChatFragmentSubcomponent.Factory> chatBuilderProvider =
                new ChatBuilderProvider(this);

        public Provider<OnboardingFragmentSubcomponent.Factory>
                onboardingBuilderProvider =
                new OnboardingBuilderProvider(this);

        public Provider<Onboarding1FragmentSubcomponent.Factory>
                onboarding1BuilderProvider =
                new Onboarding1BuilderProvider(this);

        public Provider<Onboarding2FragmentSubcomponent.Factory>
                onboarding2BuilderProvider =
                new Onboarding2BuilderProvider(this);

        public Provider<Onboarding3FragmentSubcomponent.Factory>
                onboarding3BuilderProvider =
                new Onboarding3BuilderProvider(this);

        public Provider<DashboardFragmentSubcomponent.Factory> dashboardBuilderProvider =
                new DashboardBuilderProvider(this);

        public Provider<SettingsFragmentSubcomponent.Factory> settingsBuilderProvider =
                new SettingsBuilderProvider(this);

        public Provider<AddContactFragmentSubcomponent.Factory> addContactBuilderProvider =
                new AddContactBuilderProvider(this);

        public Provider<SearchResultsFragmentSubcomponent.Factory> searchResultsBuilderProvider =
                new SearchResultsBuilderProvider(this);

        /**
         * The argument is not kept. The target arrives later through inject.
         */
        public MainActivitySubcomponentImpl(MainActivity instance) {
        }

        @Override
        public void inject(MainActivity mainActivity) {
            // Expected size fourteen matches the three app-level entries plus the eleven fragment
            // entries put below.
            Map map = DaggerCollections.newLinkedHashMapWithExpectedSize(14);
            map.put(IntroActivity.class, AppComponent.this.introActivityBuilderProvider);
            map.put(MainActivity.class, AppComponent.this.mainActivityBuilderProvider);
            map.put(MessagingService.class, AppComponent.this.messagingServiceBuilderProvider);
            map.put(ContactsFragment.class, contactsBuilderProvider);
            map.put(ConversationFragment.class, conversationBuilderProvider);
            map.put(ChatFragment.class, chatBuilderProvider);
            // The same four onboarding classes are also registered by the intro activity injector,
            // so either activity's dispatcher resolves them.
            map.put(OnboardingFragment.class, onboardingBuilderProvider);
            map.put(Onboarding1Fragment.class, onboarding1BuilderProvider);
            map.put(Onboarding2Fragment.class, onboarding2BuilderProvider);
            map.put(Onboarding3Fragment.class, onboarding3BuilderProvider);
            map.put(DashboardFragment.class, dashboardBuilderProvider);
            map.put(SettingsFragment.class, settingsBuilderProvider);
            map.put(AddContactFragment.class, addContactBuilderProvider);
            map.put(SearchResultsFragment.class, searchResultsBuilderProvider);
            Map injectors = map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.emptyMap();
            Map keyedInjectors = Collections.emptyMap();
            // Only class keys are used; the string-keyed map stays empty, as in the intro
            // injector.
            mainActivity.injector = DispatchingAndroidInjector_Factory.newInstance(injectors, keyedInjectors);
            // Same shared factory the intro activity and the fragment subcomponents receive.
            mainActivity.viewModelFactory = AppComponent.this.viewModelFactory.get();
        }

        /**
         * Every builder below follows one rule: create throws NullPointerException for a null
         * fragment and otherwise returns a new subcomponent that does not keep the fragment.
         */
        public final class ContactsBuilder implements ContactsFragmentSubcomponent.Factory {

            public ContactsBuilder() {
            }

            @Override
            public AndroidInjector<ContactsFragment> create(ContactsFragment instance) {
                ContactsFragment contactsFragment = (ContactsFragment) instance;
                if (contactsFragment == null) {
                    throw null;
                }
                return new ContactsFragmentSubcomponentImpl(contactsFragment);
            }
        }

        /**
         * Its subcomponent is the only fragment injector that also supplies the repository and
         * schedulers.
         */
        public final class ConversationBuilder implements ConversationFragmentSubcomponent.Factory {

            public ConversationBuilder() {
            }

            @Override
            public AndroidInjector<ConversationFragment> create(ConversationFragment instance) {
                ConversationFragment conversationFragment = (ConversationFragment) instance;
                if (conversationFragment == null) {
                    throw null;
                }
                return new ConversationFragmentSubcomponentImpl(conversationFragment);
            }
        }

        public final class ChatBuilder implements ChatFragmentSubcomponent.Factory {

            public ChatBuilder() {
            }

            @Override
            public AndroidInjector<ChatFragment> create(ChatFragment instance) {
                ChatFragment chatFragment = (ChatFragment) instance;
                if (chatFragment == null) {
                    throw null;
                }
                return new ChatFragmentSubcomponentImpl(chatFragment);
            }
        }

        /**
         * The onboarding host and its three pages each get their own builder, though only the
         * host's subcomponent injects anything.
         */
        public final class OnboardingBuilder
                implements OnboardingFragmentSubcomponent.Factory {

            public OnboardingBuilder() {
            }

            @Override
            public AndroidInjector<OnboardingFragment> create(OnboardingFragment instance) {
                OnboardingFragment onboardingFragment = (OnboardingFragment) instance;
                if (onboardingFragment == null) {
                    throw null;
                }
                return new OnboardingFragmentSubcomponentImpl(onboardingFragment);
            }
        }

        public final class Onboarding1Builder
                implements Onboarding1FragmentSubcomponent.Factory {

            public Onboarding1Builder() {
            }

            @Override
            public AndroidInjector<Onboarding1Fragment> create(Onboarding1Fragment instance) {
                Onboarding1Fragment onboarding1Fragment = (Onboarding1Fragment) instance;
                if (onboarding1Fragment == null) {
                    throw null;
                }
                return new Onboarding1FragmentSubcomponentImpl(onboarding1Fragment);
            }
        }

        public final class Onboarding2Builder
                implements Onboarding2FragmentSubcomponent.Factory {

            public Onboarding2Builder() {
            }

            @Override
            public AndroidInjector<Onboarding2Fragment> create(Onboarding2Fragment instance) {
                Onboarding2Fragment onboarding2Fragment = (Onboarding2Fragment) instance;
                if (onboarding2Fragment == null) {
                    throw null;
                }
                return new Onboarding2FragmentSubcomponentImpl(onboarding2Fragment);
            }
        }

        public final class Onboarding3Builder
                implements Onboarding3FragmentSubcomponent.Factory {

            public Onboarding3Builder() {
            }

            @Override
            public AndroidInjector<Onboarding3Fragment> create(Onboarding3Fragment instance) {
                Onboarding3Fragment onboarding3Fragment = (Onboarding3Fragment) instance;
                if (onboarding3Fragment == null) {
                    throw null;
                }
                return new Onboarding3FragmentSubcomponentImpl(onboarding3Fragment);
            }
        }

        /**
         * Returns a new dashboard subcomponent per call; the subcomponent sets only
         * viewModelFactory.
         */
        public final class DashboardBuilder implements DashboardFragmentSubcomponent.Factory {

            public DashboardBuilder() {
            }

            @Override
            public AndroidInjector<DashboardFragment> create(DashboardFragment instance) {
                DashboardFragment dashboardFragment = (DashboardFragment) instance;
                if (dashboardFragment == null) {
                    throw null;
                }
                return new DashboardFragmentSubcomponentImpl(dashboardFragment);
            }
        }

        public final class SettingsBuilder implements SettingsFragmentSubcomponent.Factory {

            public SettingsBuilder() {
            }

            @Override
            public AndroidInjector<SettingsFragment> create(SettingsFragment instance) {
                SettingsFragment settingsFragment = (SettingsFragment) instance;
                if (settingsFragment == null) {
                    throw null;
                }
                return new SettingsFragmentSubcomponentImpl(settingsFragment);
            }
        }

        /**
         * Reached through AddContactBuilderProvider, which creates a new instance of this builder
         * on each get.
         */
        public final class AddContactBuilder implements AddContactFragmentSubcomponent.Factory {

            public AddContactBuilder() {
            }

            @Override
            public AndroidInjector<AddContactFragment> create(AddContactFragment instance) {
                AddContactFragment addContactFragment = (AddContactFragment) instance;
                if (addContactFragment == null) {
                    throw null;
                }
                return new AddContactFragmentSubcomponentImpl(addContactFragment);
            }
        }

        /**
         * Reached through SearchResultsBuilderProvider, which creates a new instance of this
         * builder on each get.
         */
        public final class SearchResultsBuilder implements SearchResultsFragmentSubcomponent.Factory {

            public SearchResultsBuilder() {
            }

            @Override
            public AndroidInjector<SearchResultsFragment> create(SearchResultsFragment instance) {
                SearchResultsFragment searchResultsFragment = (SearchResultsFragment) instance;
                if (searchResultsFragment == null) {
                    throw null;
                }
                return new SearchResultsFragmentSubcomponentImpl(searchResultsFragment);
            }
        }

        /**
         * Fragment subcomponents below keep no state; each inject reads AppComponent providers at
         * call time and writes them onto the fragment.
         */
        public final class ContactsFragmentSubcomponentImpl implements ContactsFragmentSubcomponent {

            public ContactsFragmentSubcomponentImpl(ContactsFragment contactsFragment) {}

            @Override
            public void inject(ContactsFragment instance) {
                instance.viewModelFactory = AppComponent.this.viewModelFactory.get();
            }
        }

        public final class ConversationFragmentSubcomponentImpl implements ConversationFragmentSubcomponent {

            public ConversationFragmentSubcomponentImpl(ConversationFragment conversationFragment) {}

            /**
             * The only fragment here that receives more than the view model factory: it also gets
             * the conversation repository and the schedulers directly from their providers.
             */
            @Override
            public void inject(ConversationFragment conversationFragment) {
                conversationFragment.viewModelFactory = AppComponent.this.viewModelFactory.get();
                conversationFragment.daoRepo = AppComponent.this.conversationRepositoryProvider.get();
                conversationFragment.schedulers = AppComponent.this.rxSchedulersProvider.get();
            }
        }

        public final class ChatFragmentSubcomponentImpl implements ChatFragmentSubcomponent {

            public ChatFragmentSubcomponentImpl(ChatFragment chatFragment) {
            }

            @Override
            public void inject(ChatFragment instance) {
                instance.viewModelFactory = AppComponent.this.viewModelFactory.get();
            }
        }

        public final class OnboardingFragmentSubcomponentImpl
                implements OnboardingFragmentSubcomponent {

            public OnboardingFragmentSubcomponentImpl(OnboardingFragment onboardingFragment) {
            }

            /**
             * The onboarding host gets the view model factory, while the three numbered pages
             * below receive nothing.
             */
            @Override
            public void inject(OnboardingFragment instance) {
                instance.viewModelFactory = AppComponent.this.viewModelFactory.get();
            }
        }

        public final class Onboarding1FragmentSubcomponentImpl
                implements Onboarding1FragmentSubcomponent {

            public Onboarding1FragmentSubcomponentImpl(Onboarding1Fragment onboarding1Fragment) {
            }

            @Override
            public void inject(Onboarding1Fragment instance) {
                // No members to inject
            }
        }

        public final class Onboarding2FragmentSubcomponentImpl
                implements Onboarding2FragmentSubcomponent {

            public Onboarding2FragmentSubcomponentImpl(Onboarding2Fragment onboarding2Fragment) {
            }

            @Override
            public void inject(Onboarding2Fragment instance) {
                // No members to inject
            }
        }

        public final class Onboarding3FragmentSubcomponentImpl
                implements Onboarding3FragmentSubcomponent {

            public Onboarding3FragmentSubcomponentImpl(Onboarding3Fragment onboarding3Fragment) {
            }

            @Override
            public void inject(Onboarding3Fragment instance) {
                // No members to inject
            }
        }

        /**
         * Stateless; inject sets only viewModelFactory, like most fragment subcomponents here.
         */
        public final class DashboardFragmentSubcomponentImpl implements DashboardFragmentSubcomponent {

            public DashboardFragmentSubcomponentImpl(DashboardFragment dashboardFragment) {
            }

            @Override
            public void inject(DashboardFragment instance) {
                instance.viewModelFactory = AppComponent.this.viewModelFactory.get();
            }
        }

        public final class SettingsFragmentSubcomponentImpl implements SettingsFragmentSubcomponent {

            public SettingsFragmentSubcomponentImpl(SettingsFragment settingsFragment) {
            }

            @Override
            public void inject(SettingsFragment instance) {
                instance.viewModelFactory = AppComponent.this.viewModelFactory.get();
            }
        }

        public final class AddContactFragmentSubcomponentImpl implements AddContactFragmentSubcomponent {

            public AddContactFragmentSubcomponentImpl(AddContactFragment addContactFragment) {
            }

            @Override
            public void inject(AddContactFragment instance) {
                instance.viewModelFactory = AppComponent.this.viewModelFactory.get();
            }
        }

        public final class SearchResultsFragmentSubcomponentImpl
                implements SearchResultsFragmentSubcomponent {

            public SearchResultsFragmentSubcomponentImpl(SearchResultsFragment searchResultsFragment) {
            }

            @Override
            public void inject(SearchResultsFragment instance) {
                instance.viewModelFactory = AppComponent.this.viewModelFactory.get();
            }
        }
    }

    /**
     * Injects the messaging service; unlike the activity subcomponents it owns no builder
     * providers.
     */
    public final class MessagingServiceSubcomponentImpl implements MessagingServiceSubcomponent {
        /**
         * The argument is not kept. The target arrives later through inject.
         */
        public MessagingServiceSubcomponentImpl(MessagingService messagingService) {
        }

        @Override
        public void inject(MessagingService messagingService) {
            // Uses injectorMap, so the service's dispatcher knows only the two activities and the
            // service itself.
            Map injectors = AppComponent.this.injectorMap();
            Map keyedInjectors = Collections.emptyMap();
            messagingService.serviceInjector = DispatchingAndroidInjector_Factory.newInstance(injectors, keyedInjectors);
            // The service receives the client manager and schedulers directly and, unlike the
            // activities, no view model factory.
            messagingService.clientRepo = AppComponent.this.clientManagerProvider.get();
            messagingService.schedulers = AppComponent.this.rxSchedulersProvider.get();
        }
    }
}

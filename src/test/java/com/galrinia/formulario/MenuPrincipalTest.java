package com.galrinia.formulario;

import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.Sessao;
import com.galrinia.formulario.util.RotornaInformacaoErro;
import com.galrinia.modelo.Carteira;

import java.awt.EventQueue;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.MenuElement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job: every screen is reached from the main window's menu. Behind the licence check, on the
 * seeded database, the test clicks each menu item as the user does, sees that a window opens
 * with no error window and no exception, closes what opened and goes on.
 */
public class MenuPrincipalTest {

    /** Items that start an outside program or end the system instead of opening a screen. */
    private static final Set<String> ACOES = new HashSet<>(Arrays.asList(
            "Atualizar Sistema", "Abrir Suporte Remoto", "Backup dos dados", "Trocar de usuario",
            "Gaveta de Dinheiro", "Exportar arquivo de itens Toledo MGV / Filizola",
            // Closing the licence screens ends the system, as it does at the start.
            "Registrar Sistema", "FormContatoLicencaDemo", "FormRegistrarLicencaDemo",
            // Lists the Windows certificate store, which this system lacks.
            "FormCertificadoDigitalNFe",
            // Ask the tax authority with the company's A1 certificate, which the seeded database
            // lacks; FiscalTest asks them with one.
            "Status NFe", "Status NFCe",
            // Needs the boleto settings that the login loads for a company that uses boletos;
            // FormBoletoGerenciadorTest opens it with them.
            "Boletos",
            // Need the CT-e and MDF-e settings (record 1, which the login reads and no screen writes);
            // CteMdfeTest opens them with those.
            "Emissão de CT-e", "Emissão de MDF-e",
            // Open a window only with replies waiting / with the Domínio settings; ConfiguracaoBaseTest
            // opens them with those.
            "Retorno de mensagem", "FormConsultaClienteKeyDominioAPI"));

    private static final List<String> falhas = Collections.synchronizedList(new ArrayList<>());

    private static FormPrincipal principal;

    /** The item being opened, for the failures. */
    private static volatile String atual;

    @BeforeClass
    public static void entrar() throws Exception {
        principal = Sessao.entrar("galt_formulario_menu");
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            falhas.add(atual + ": " + e);
            System.out.println(atual + " -> " + e);
        });
    }

    @Test
    public void abreCadaTelaDoMenu() throws Exception {
        List<JMenuItem> itens = new ArrayList<>();
        Sessao.naTela(() -> juntar(principal.getJMenuBar(), itens));
        int abertos = 0;
        for (JMenuItem item : itens) {
            if (ACOES.contains(item.getText())) {
                continue;
            }
            atual = item.getText();
            if (abrir(item)) {
                abertos++;
            } else {
                falhas.add(atual + ": nenhuma janela abriu");
                System.out.println(atual + " -> nenhuma janela abriu");
            }
        }
        assertTrue(abertos + " de " + itens.size() + " abertos; falhas:\n" + String.join("\n", falhas), falhas.isEmpty());
    }

    /**
     * The screens that failed for a fault of their own show what they load: the wallets of the
     * movement by value, the files of the application folder, the blank names of the sale's
     * additional fields.
     */
    @Test
    public void telasMostramOQueCarregam() throws Exception {
        Window movimento = Sessao.abrirMenu("Receber / Pagar", "FormCriarMovimentoRecebimentoPorValor");
        JComboBox<?> carteiras = (JComboBox<?>) Piloto.campo(movimento, "cbCarteira");
        assertTrue(Sessao.abertas(), carteiras.getSelectedItem() instanceof Carteira
                && "CARTEIRA PRINCIPAL".equals(((Carteira) carteiras.getSelectedItem()).getNome()));
        Sessao.naTela(movimento::dispose);

        Window diretorio = Sessao.abrirMenu("Arquivos", "FormDiretorioAplicacao");
        JTable arquivos = (JTable) Piloto.campo(diretorio, "tbArquivos");
        StringBuilder nomes = new StringBuilder();
        for (int i = 0; i < arquivos.getRowCount(); i++) {
            nomes.append(arquivos.getValueAt(i, 0)).append(' ');
        }
        assertTrue(nomes.toString(), nomes.toString().contains("bancos.config"));
        Sessao.naTela(diretorio::dispose);

        Window campos = Sessao.abrirMenu("Vendas", "FormVendaAlterarCamposAdicionais");
        assertTrue(Sessao.textos(campos), Sessao.textos(campos).contains("Campo 1"));
        Sessao.naTela(campos::dispose);
    }

    private static void juntar(MenuElement menu, List<JMenuItem> itens) {
        for (MenuElement e : menu.getSubElements()) {
            if (e instanceof JMenuItem && !(e instanceof JMenu)) {
                itens.add((JMenuItem) e);
            } else {
                juntar(e, itens);
            }
        }
    }

    /** Clicks the item and closes every window it opened; true when one opened. */
    private boolean abrir(JMenuItem item) throws Exception {
        Set<Window> antes = mostradas();
        EventQueue.invokeLater(item::doClick);
        boolean abriu = false;
        long fim = System.currentTimeMillis() + 10000;
        int quietos = 0;
        while (System.currentTimeMillis() < fim && quietos < 4) {
            Thread.sleep(100);
            Set<Window> novas = mostradas();
            novas.removeAll(antes);
            if (novas.isEmpty()) {
                quietos = abriu ? quietos + 1 : 0;
                continue;
            }
            abriu = true;
            quietos = 0;
            Thread.sleep(200);
            Sessao.naTela(() -> {
                for (Window w : novas) {
                    String textos = Piloto.textos(w);
                    System.out.println(atual + " -> " + w.getClass().getName() + " | " + textos.substring(0, Math.min(160, textos.length())).replace('\n', ' '));
                    if (w instanceof RotornaInformacaoErro) {
                        falhas.add(atual + ": erro " + textos);
                    }
                    w.dispose();
                }
            });
        }
        return abriu;
    }

    private static Set<Window> mostradas() throws Exception {
        Set<Window> s = new HashSet<>();
        Sessao.naTela(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing()) {
                    s.add(w);
                }
            }
        });
        return s;
    }
}

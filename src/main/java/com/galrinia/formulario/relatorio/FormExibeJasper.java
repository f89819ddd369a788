/*
 * Shows a JasperReports print in an undecorated dialog sized to the screen, with a rounded title
 * bar and footer, and lets the user print it or save it as PDF. getInstancia keeps one shared
 * dialog. chamarRelatorio stores the JasperPrint and embeds a viewer in the static panelRelatorio,
 * and imprimir and exportar then work on that stored print. Escape and both close buttons call
 * fecharForm, which clears the print, the static PDF name and the shared instance, so the next
 * getInstancia builds a fresh dialog. Ctrl+P and Ctrl+S ask for confirmation, but the footer print
 * button does not.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.componente.relatorio.MyJRViewer;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.impressora.ImpressoraCupom;
import com.galrinia.util.notification.NotifyManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewerPanel;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormExibeJasper extends JDialog {

    private static final Logger log = LoggerFactory.getLogger(FormExibeJasper.class);

    public String tituloReport = "";//Titulo a ser montado
    //Guardara o tamanho da tela do usuario
    private int width = 0;
    /**
     * Together with width, holds the maximum window bounds, meaning the screen minus areas such as
     * the taskbar; these size the dialog and the report viewer.
     */
    private int height = 0;
    private JasperPrint printer;//Relatorio a ser exibido e/ou exportado para o PDF
    /**
     * Static, so one pending name is shared by every dialog; it is cleared after each print or
     * save attempt, even a failed one, and on close.
     */
    public static String NOME_PDF = null;//Nome usado para salvar o PDF
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; fecharForm sets it back to null.
     */
    private static FormExibeJasper formRelatorio;
    private JButton btFechar;
    private BotaoLink btFecharJanela;
    private BotaoLink btFecharJanela1;
    private JPanel centro;
    /**
     * Static and reassigned by every initComponents call, so it always points at the label of the
     * most recently built dialog; salvarPDF reads its text for default file names.
     */
    public static JLabel lbTituloRelatorio;
    public static JPanel panelRelatorio;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;

    /**
     * initComponents runs first because its pack() sets a preferred size; the setSize calls then
     * override that with the screen bounds.
     */
    public FormExibeJasper() {
        initComponents();
        log.info("Iniciando FormExibeJasper");
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle screenRect = ge.getMaximumWindowBounds();
        width = screenRect.width;
        height = screenRect.height;
        setSize(width, height);
        //--Criando Fundo transparente
        setBackground(new Color(0, 0, 0, 0));//fundo transparente
        setSize(width, height);
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharForm();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes the key work whichever child has focus, including the
        // embedded viewer.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke controlKeyStrokeP = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK);
        Action controlActionP = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only a YES answer prints; any other answer does nothing.
                if (MensagemUtil.mensagemConfirmacao("Imprimir documento ?") == JOptionPane.YES_OPTION) {
                    imprimir();
                }
            }
        };
        // Registrar o atalho Ctrl + P no InputMap e no ActionMap
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeP, "VK_P");
        getRootPane().getActionMap().put("VK_P", controlActionP);

        KeyStroke controlKeyStrokeS = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK);
        Action controlActionS = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (MensagemUtil.mensagemConfirmacao("Salvar documento ?") == JOptionPane.YES_OPTION) {
                    exportar();
                }
            }
        };
        // Registrar o atalho Ctrl + S no InputMap e no ActionMap
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeS, "VK_S");
        getRootPane().getActionMap().put("VK_S", controlActionS);
    }

    /**
     * Created on first call and reused until fecharForm clears the reference.
     */
    public static FormExibeJasper getInstancia() {
        if (formRelatorio == null) {
            formRelatorio = new FormExibeJasper();
        }
        return formRelatorio;
    }

    /**
     * Builds principal with a BorderLayout: titulo goes north with the centred label and the close
     * icon, centro goes in the middle and wraps panelRelatorio, and rodape goes south with the two
     * buttons.
     */
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        lbTituloRelatorio = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        panelRelatorio = new JPanel();
        rodape = new PanelRound();
        btFecharJanela = new BotaoLink();
        btFecharJanela1 = new BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // Window.setSize enlarges any size below this minimum, so on screens smaller than 1024×768
        // the dialog stays at that size.
        setMinimumSize(new java.awt.Dimension(1024, 768));
        // This must happen before the window becomes displayable, and the pack() at the end of
        // this method makes it displayable.
        setUndecorated(true);

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        lbTituloRelatorio.setHorizontalAlignment(SwingConstants.CENTER);
        lbTituloRelatorio.setText("AcmeSys - Sistema de automação comercial");
        lbTituloRelatorio.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 24));
        lbTituloRelatorio.setHorizontalTextPosition(SwingConstants.CENTER);
        titulo.add(lbTituloRelatorio, BorderLayout.CENTER);

        // The leading slash makes this a path from the classpath root rather than from this
        // class's package.
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        centro.setLayout(new BorderLayout());

        panelRelatorio.setBackground(new java.awt.Color(255, 255, 255));
        panelRelatorio.setLayout(new BorderLayout());
        centro.add(panelRelatorio, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btFecharJanela.setBackground(new java.awt.Color(204, 204, 204));
        btFecharJanela.setForeground(new java.awt.Color(255, 107, 107));
        btFecharJanela.setText("Fechar janela");
        btFecharJanela.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btFecharJanela.setPreferredSize(new java.awt.Dimension(100, 35));
        btFecharJanela.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharJanelaActionPerformed(evt);
            }
        });
        rodape.add(btFecharJanela);

        // Despite its field name, this button prints the report through imprimir with no
        // confirmation dialog.
        btFecharJanela1.setText("Imprimir Relatório");
        btFecharJanela1.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btFecharJanela1.setPreferredSize(new java.awt.Dimension(150, 35));
        btFecharJanela1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharJanela1ActionPerformed(evt);
            }
        });
        rodape.add(btFecharJanela1);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    private void btFecharJanelaActionPerformed(ActionEvent evt) {
        fecharForm();
    }

    private void btFecharJanela1ActionPerformed(ActionEvent evt) {
        imprimir();
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        fecharForm();
    }

    /**
     * Keeps jp in printer so later print and save calls use it.
     */
    public void chamarRelatorio(JasperPrint jp) {
        log.info("Chamando relatório");
        printer = jp;
        MyJRViewer jasperViewer = new MyJRViewer(this, jp);
        jasperViewer.setSize(width, height);
        jasperViewer.setBackground(new Color(0, 0, 0));
        jasperViewer.setBackground(new Color(0, 0, 0));

        try {
            // Assumes the viewer's second child is a JRViewerPanel whose first child is the scroll
            // pane; any cast or index failure is only logged, and the report still shows with
            // default scroll bars.
            JRViewerPanel view = (JRViewerPanel) jasperViewer.getComponent(1);
            JScrollPane scroll = (JScrollPane) view.getComponent(0);
            ScrollUIUtil.aplicarScrollBarUI(scroll);
        } catch (Exception e) {
            log.error("Erro ao aplicar scroll no relatório", e);
        }

        jasperViewer.revalidate();
        panelRelatorio.add(jasperViewer);
        repaint();
    }

    /**
     * Clearing formRelatorio before dispose means a later getInstancia call builds a new dialog
     * instead of reusing this disposed one.
     */
    private void fecharForm() {
        printer = null;
        NOME_PDF = null;
        janela = null;
        formRelatorio = null;
        dispose();
    }

    public void exportar() {
        log.error("Exportando relatório");
        // A null directory falls back to the user's Desktop folder and tells the user where the
        // file went.
        String diretorio = CapturarDiretorio.capturarEnderecoPasta();
        if (diretorio != null) {
            salvarPDF(diretorio);
        } else {
            salvarPDF(System.getProperty("user.home") + File.separator + "Desktop");
            NotifyManager.aviso(this, "Não foi informado o diretório<br/>Dessa forma foi salvo na sua área de trabalho!");
        }
    }

    public void imprimir() {
        try {
            log.info("Imprimindo relatório");
            // Shows success only when ImpressoraCupom.imprimir returns true; a false result shows
            // nothing, and a JRException appears as a warning.
            if (ImpressoraCupom.imprimir(printer)) {
                NotifyManager.sucesso(this, "Impressão realizada com sucesso..");
            }
        } catch (JRException e) {
            log.error("Erro ao imprimir relatório", e);
            NotifyManager.aviso(this, e.getMessage());
        } finally {
            NOME_PDF = null;
        }
    }

    private void salvarPDF(String diretorio) {
        try {
            log.info("Salvando relatório em PDF");
            // A null printer, for example after fecharForm, produces a warning and no file.
            if (printer != null) {
                // With NOME_PDF "Vendas 01//02", "//" becomes "-" and spaces become "_", giving
                // "Vendas_01-02.pdf". Without it, a title of "Vendas / Mês" is upper-cased to
                // "VENDAS / MÊS". Then "/", "\" and spaces become "_" and "|" is dropped, giving
                // "VENDAS___MÊS". Finally "-" plus the current epoch milliseconds and ".pdf" are
                // appended, which keeps repeated saves from overwriting each other.
                JasperExportManager.exportReportToPdfFile(printer, diretorio + File.separator + (StringUtils.isNotBlank(NOME_PDF)
                        ? NOME_PDF.replace("//", "-").replaceAll(" ", "_")
                        : lbTituloRelatorio.getText().toUpperCase()
                                .replace("/", "_")
                                .replace("\\", "_")
                                .replace(" ", "_")
                                .replace("|", "")
                                + "-" + new Date().getTime()) + ".pdf");
                NotifyManager.sucesso(this, "Documento salvo com sucesso!");
            } else {
                NotifyManager.aviso(this, "Relatório vázio/nulo!");
            }
        } catch (JRException e) {
            log.error("Erro ao salvar relatório em PDF", e);
            NotifyManager.aviso(this, e.getMessage());
        } finally {
            NOME_PDF = null;
        }
    }
}

/*
 * Full-screen, undecorated price-check dialog: the operator types or scans an item code into the
 * sidebar field and presses Enter, and the matching product's description and sale price appear in
 * large type. A single shared instance is handed out by getInstancia, and fechar, bound to ESC,
 * clears it. The constructor builds the Swing tree, fills the header with the ERP version and the
 * logged-in user, and starts a one-second clock. Each Enter replaces any unfinished SwingWorker
 * with a new one that shows the FormRotina busy window, queries ProdutoRepository, updates the
 * labels on the event thread, plays a success or error sound, then clears the field and closes the
 * busy window.
 */
package com.galrinia.formulario.venda.consulta;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.util.SJTextFieldPlaceholder;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.util.CalcUtil;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.VerificaArquivo;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;

public class FormBuscaPreco extends JDialog {

    /**
     * Shared instance created lazily by getInstancia and reset to null by fechar, so the next
     * getInstancia call builds a fresh dialog.
     */
    private static FormBuscaPreco formBuscaPreco;
    private static final Point point = new Point();

    /**
     * Worker (Buscador de produtos por tecla)
     */
    private SwingWorker worker;
    /**
     * Busy window, obtained lazily in validarRotina on the first lookup and reused afterwards;
     * fecharRotina closes it after each lookup.
     */
    private FormRotina rotina;
    /**
     * Gives audible feedback per lookup: ok() when a product is found, error() when none is found
     * or the lookup throws.
     */
    private TocaAudio tocaAudio = new TocaAudio();
    private JDialog janela;
    /**
     * Created once in the constructor and used by buscarProduto for every code lookup.
     */
    private ProdutoRepository repository;
    /**
     * Screen size captured in the constructor and applied as the dialog size.
     */
    private Dimension d;

    private JLabel jLabel1;
    private JLabel jLabel4;
    private JPanel jPanel8;
    private JPanel jPanelTableProducts;
    private JPanel jPanelTotais;
    private JLabel jlHora;
    private JLabel jlOperador;
    private JLabel jlVersaoSistema;
    private JPanel jpCenter;
    private JPanel jpImage;
    private JPanel jpImagemOuObs;
    private JPanel jpMain;
    private JPanel jpNorth;
    private JPanel jpPesquisaProduto;
    private JPanel jpProdutos;
    private JPanel jpSidebar;
    private JPanel jpTelaProduto;
    private JLabel labelLogoPDV;
    private JPanel panelAguardandoVenda;
    private EPanelShadow panelQuantidadeLancada2;
    private EPanelShadow panelQuantidadeLancada3;
    private EPanelShadow panelTxtCodigo;
    private EPanelShadow panelTxtCodigo1;
    private SJTextFieldPlaceholder txtCodigo;
    private JLabel txtDescricao;
    private JLabel txtTitulo;
    /**
     * Price label shown in the bottom banner; the worker sets it to the found price or to zero
     * when no product matches.
     */
    public static JLabel txtValorTotal;


    /**
     * Creates new form FormBuscaPreco
     */
    public FormBuscaPreco() {

        // Instanciando componentes na tela
        initComponents();

        // Instanciando a classe ProdutoRepository
        this.repository = new ProdutoRepository();

        // Setando a versao do sistema
        this.jlVersaoSistema.setText(FormPrincipal.getInstancia().VERSAO_ERP);

        // Setando o Nome do Operador
        this.jlOperador.setText(FormPrincipal.USUARIO_AUTENTICADO.getUsername());

        // setSize runs after pack() in initComponents, so it replaces the packed size and makes
        // the undecorated dialog cover the whole screen; setLocationRelativeTo(null) then centers
        // it.
        d = Toolkit.getDefaultToolkit().getScreenSize();
        this.setSize(d.width, d.height);
        this.setLocationRelativeTo(null);

        // Passes 40 to setSidebarTamanho, which derives the sidebar's preferred width from that
        // value and the usable screen width.
        setSidebarTamanho(40);

        /**
         * Setando o Place Holder do campo txtCodigo
         */
        this.txtCodigo.setPlaceholder("PASSE O CÓDIGO DO ITEM");

        // habilita o teclar ESC em toda a janela
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // ESC closes through fechar rather than a plain dispose, so the shared static instance is
        // also cleared.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();

            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes ESC work from any focused component in the dialog,
        // including the code field, which consumes most other keys.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        /**
         * Atualiza a data e hora exibidas
         */
        ActionListener horaDecorrida = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Builds the header text with full weekday and month names from the default
                // locale, followed by a 24-hour time with seconds.
                SimpleDateFormat formato = new SimpleDateFormat("EEEE, d' de 'MMMM' de 'yyyy HH:mm:ss");
                jlHora.setText(formato.format(new Date()));
            }
        };
        /**
         * Relogio atualizado a cada segundo
         */
        Timer timer = new Timer(1000, horaDecorrida);
        // A Swing Timer's first tick waits one full delay, so the design-time text in jlHora stays
        // visible for up to a second after the dialog opens.
        timer.start();
        // The clock restarts whenever the window is activated and stops once the window is closed,
        // so a disposed dialog stops refreshing its label.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowActivated(WindowEvent e) {
                timer.start();
            }

            @Override
            public void windowClosed(WindowEvent e) {
                timer.stop();
            }
        });

        // Deferred to a later event-thread pass so it runs after the constructor has finished
        // building and sizing the dialog.
        SwingUtilities.invokeLater(() -> {
            verificaLogoMarcaPersonalizada();

        });

    }// FIM DO CONSTRUTOR

    /**
     * Metodo fecha a janela
     */
    private void fechar() {
        // Clearing the static reference makes the next getInstancia call build a new dialog
        // instead of returning this disposed one.
        this.janela = null;
        this.formBuscaPreco = null;
        this.dispose();
    }

    /**
     * Returns the shared dialog and creates it on the first call or after fechar cleared it; the
     * extra windowClosing listener disposes it when the window system asks it to close.
     */
    public static FormBuscaPreco getInstancia() {
        if (formBuscaPreco == null) {
            formBuscaPreco = new FormBuscaPreco();
            formBuscaPreco.addWindowListener(new WindowAdapter() {
                public void windowClosing(final WindowEvent e) {
                    formBuscaPreco.dispose();
                }
            });
        }
        return formBuscaPreco;

    }

    /**
     * The current height of jpSidebar is kept and only the width changes. The width comes from
     * CalcUtil.getValor applied to the given number and the maximum window bounds width, which is
     * the screen minus areas such as the taskbar, then truncated to an int by intValue.
     */
    private void setSidebarTamanho(int percentual) {
        Dimension dimencao = jpSidebar.getSize();

        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle screenRect = ge.getMaximumWindowBounds();
        int width = screenRect.width;

        BigDecimal widthPercent = CalcUtil.getValor(new BigDecimal(percentual), new BigDecimal(width));
        jpSidebar.setPreferredSize(new java.awt.Dimension(widthPercent.intValue(), dimencao.height));
    }


    /**
     * Builds the whole component tree. jpMain holds a header bar (version, operator, clock) at the
     * top, a title banner above the content, a west sidebar with the code field over the logo, and
     * a center area with the description card over the price banner.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jpMain = new JPanel();
        jpNorth = new JPanel();
        jPanel8 = new JPanel();
        jlHora = new JLabel();
        jlVersaoSistema = new JLabel();
        jlOperador = new JLabel();
        jLabel1 = new JLabel();
        jpCenter = new JPanel();
        jpTelaProduto = new JPanel();
        panelQuantidadeLancada3 = new EPanelShadow();
        txtTitulo = new JLabel();
        jpSidebar = new JPanel();
        jpImagemOuObs = new JPanel();
        jpImage = new JPanel();
        panelTxtCodigo1 = new EPanelShadow();
        labelLogoPDV = new JLabel();
        jpPesquisaProduto = new JPanel();
        panelTxtCodigo = new EPanelShadow();
        txtCodigo = new SJTextFieldPlaceholder();
        jpProdutos = new JPanel();
        jPanelTableProducts = new JPanel();
        panelAguardandoVenda = new JPanel();
        txtDescricao = new JLabel();
        jPanelTotais = new JPanel();
        panelQuantidadeLancada2 = new EPanelShadow();
        jLabel4 = new JLabel();
        txtValorTotal = new JLabel();

        // Without decorations there is no title bar or close button, so ESC via fechar is the
        // built-in keyboard way out.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        // The same blue is used for jpMain, jpNorth and jpCenter. Most inner panels are
        // non-opaque, so this blue shows through behind them.
        jpMain.setBackground(new java.awt.Color(27, 156, 252));
        jpMain.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        jpMain.setMinimumSize(new java.awt.Dimension(900, 500));
        jpMain.setLayout(new java.awt.BorderLayout());

        jpNorth.setBackground(new java.awt.Color(27, 156, 252));
        jpNorth.setLayout(new java.awt.BorderLayout());

        jPanel8.setBackground(new java.awt.Color(255, 204, 0));
        jPanel8.setMinimumSize(new java.awt.Dimension(770, 50));
        jPanel8.setOpaque(false);
        jPanel8.setPreferredSize(new java.awt.Dimension(770, 30));

        jlHora.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jlHora.setForeground(new java.awt.Color(255, 255, 255));
        jlHora.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Design-time text, replaced by the clock on its first tick.
        jlHora.setText("Dia feira, 0 de mês de 2022 00:00:00");
        jlHora.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 15));

        jlVersaoSistema.setBackground(new java.awt.Color(255, 255, 255));
        jlVersaoSistema.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jlVersaoSistema.setForeground(new java.awt.Color(255, 255, 255));
        // Replaced by FormPrincipal's VERSAO_ERP in the constructor.
        jlVersaoSistema.setText("GalriNia v3.0.0.0 - Frente de Caixa (PDV)");

        jlOperador.setBackground(new java.awt.Color(255, 255, 255));
        jlOperador.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jlOperador.setForeground(new java.awt.Color(255, 255, 255));
        // Replaced by the authenticated user's username in the constructor.
        jlOperador.setText("1 -ADMIN");

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Operador:");

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        // The clock label takes the leftover horizontal space (maximum Short.MAX_VALUE), while the
        // version, caption and operator labels keep fixed preferred widths of 258, 56 and 134.
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGap(42, 42, 42)
                .addComponent(jlVersaoSistema, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jlOperador, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jlHora, GroupLayout.DEFAULT_SIZE, 521, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jlVersaoSistema, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jlOperador, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jlHora, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE))
            )
        );

        jpNorth.add(jPanel8, java.awt.BorderLayout.CENTER);

        jpMain.add(jpNorth, java.awt.BorderLayout.NORTH);

        jpCenter.setBackground(new java.awt.Color(27, 156, 252));
        jpCenter.setLayout(new java.awt.BorderLayout());

        jpTelaProduto.setBackground(new java.awt.Color(13, 134, 202));
        jpTelaProduto.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jpTelaProduto.setMinimumSize(new java.awt.Dimension(600, 115));
        jpTelaProduto.setOpaque(false);
        jpTelaProduto.setPreferredSize(new java.awt.Dimension(1500, 150));
        jpTelaProduto.setLayout(new java.awt.GridLayout(1, 0));

        panelQuantidadeLancada3.setBackground(new java.awt.Color(252, 66, 123));
        panelQuantidadeLancada3.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada3.setForeground(new java.awt.Color(252, 66, 123));
        panelQuantidadeLancada3.setPreferredSize(new java.awt.Dimension(150, 70));
        panelQuantidadeLancada3.setLayout(new java.awt.BorderLayout());

        txtTitulo.setFont(new java.awt.Font("Segoe UI Historic", 1, 60)); // NOI18N
        txtTitulo.setForeground(new java.awt.Color(255, 255, 255));
        txtTitulo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtTitulo.setText("CONSULTOR DE PREÇOS");
        panelQuantidadeLancada3.add(txtTitulo, java.awt.BorderLayout.CENTER);

        jpTelaProduto.add(panelQuantidadeLancada3);

        jpCenter.add(jpTelaProduto, java.awt.BorderLayout.NORTH);

        jpSidebar.setOpaque(false);
        // This preferred width is overwritten in the constructor by setSidebarTamanho; only the
        // 280 height matters until then, and getSize there reads the size pack() gave.
        jpSidebar.setPreferredSize(new java.awt.Dimension(450, 280));
        jpSidebar.setLayout(new java.awt.BorderLayout());

        jpImagemOuObs.setOpaque(false);
        jpImagemOuObs.setPreferredSize(new java.awt.Dimension(300, 200));
        jpImagemOuObs.setLayout(new java.awt.BorderLayout());

        jpImage.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        jpImage.setOpaque(false);
        jpImage.setLayout(new java.awt.BorderLayout());

        panelTxtCodigo1.setBackground(new java.awt.Color(255, 255, 255));
        panelTxtCodigo1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTxtCodigo1.setForeground(new java.awt.Color(255, 255, 255));
        panelTxtCodigo1.setPreferredSize(new java.awt.Dimension(150, 70));
        panelTxtCodigo1.setLayout(new java.awt.BorderLayout());

        labelLogoPDV.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The bundled logo is loaded from the classpath. verificaLogoMarcaPersonalizada may later
        // replace it with the company logo or a logo_pdv.png file.
        labelLogoPDV.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/logo/LOGO_NOVA.png"))); // NOI18N
        labelLogoPDV.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        labelLogoPDV.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelTxtCodigo1.add(labelLogoPDV, java.awt.BorderLayout.CENTER);

        jpImage.add(panelTxtCodigo1, java.awt.BorderLayout.CENTER);

        jpImagemOuObs.add(jpImage, java.awt.BorderLayout.CENTER);

        jpPesquisaProduto.setBackground(new java.awt.Color(255, 255, 255));
        jpPesquisaProduto.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jpPesquisaProduto.setMinimumSize(new java.awt.Dimension(285, 50));
        jpPesquisaProduto.setOpaque(false);
        jpPesquisaProduto.setPreferredSize(new java.awt.Dimension(100, 100));
        jpPesquisaProduto.setLayout(new java.awt.BorderLayout());

        panelTxtCodigo.setBackground(new java.awt.Color(252, 66, 123));
        panelTxtCodigo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTxtCodigo.setForeground(new java.awt.Color(252, 66, 123));
        panelTxtCodigo.setPreferredSize(new java.awt.Dimension(150, 70));
        panelTxtCodigo.setLayout(new java.awt.BorderLayout());

        txtCodigo.setBackground(new java.awt.Color(252, 66, 123));
        txtCodigo.setBorder(null);
        txtCodigo.setForeground(new java.awt.Color(255, 255, 255));
        txtCodigo.setCaretColor(new java.awt.Color(255, 255, 255));
        txtCodigo.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        txtCodigo.setFont(new java.awt.Font("Segoe UI Historic", 1, 30)); // NOI18N
        txtCodigo.setSelectedTextColor(new java.awt.Color(51, 102, 255));
        txtCodigo.setSelectionColor(new java.awt.Color(255, 255, 255));
        // Only key presses are handled, and only Enter triggers a lookup; other keys just edit the
        // field text.
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        panelTxtCodigo.add(txtCodigo, java.awt.BorderLayout.CENTER);

        jpPesquisaProduto.add(panelTxtCodigo, java.awt.BorderLayout.CENTER);

        // The code field sits at the top of the sidebar, and the logo panel fills the rest of it
        // below.
        jpImagemOuObs.add(jpPesquisaProduto, java.awt.BorderLayout.PAGE_START);

        jpSidebar.add(jpImagemOuObs, java.awt.BorderLayout.CENTER);

        jpCenter.add(jpSidebar, java.awt.BorderLayout.WEST);

        jpProdutos.setOpaque(false);
        jpProdutos.setLayout(new java.awt.BorderLayout());

        jPanelTableProducts.setOpaque(false);
        jPanelTableProducts.setPreferredSize(new java.awt.Dimension(1386, 500));
        // CardLayout panel holding one card, registered under the name "panelAguardandoVenda"; it
        // shows the product description label.
        jPanelTableProducts.setLayout(new java.awt.CardLayout());

        panelAguardandoVenda.setOpaque(false);
        panelAguardandoVenda.setLayout(new java.awt.BorderLayout());

        txtDescricao.setFont(new java.awt.Font("Segoe UI Historic", 1, 70)); // NOI18N
        txtDescricao.setForeground(new java.awt.Color(255, 255, 255));
        txtDescricao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Initial prompt; each lookup overwrites it with the product description or the not-found
        // message.
        txtDescricao.setText("Passe o item");
        panelAguardandoVenda.add(txtDescricao, java.awt.BorderLayout.CENTER);

        jPanelTableProducts.add(panelAguardandoVenda, "panelAguardandoVenda");

        jpProdutos.add(jPanelTableProducts, java.awt.BorderLayout.CENTER);

        jPanelTotais.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        jPanelTotais.setMinimumSize(new java.awt.Dimension(1200, 100));
        jPanelTotais.setOpaque(false);
        jPanelTotais.setPreferredSize(new java.awt.Dimension(1200, 140));
        jPanelTotais.setRequestFocusEnabled(false);
        jPanelTotais.setLayout(new java.awt.BorderLayout());

        panelQuantidadeLancada2.setBackground(new java.awt.Color(252, 66, 123));
        panelQuantidadeLancada2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada2.setForeground(new java.awt.Color(252, 66, 123));
        panelQuantidadeLancada2.setPreferredSize(new java.awt.Dimension(150, 70));
        panelQuantidadeLancada2.setLayout(new java.awt.GridLayout(1, 0));

        jLabel4.setFont(new java.awt.Font("Segoe UI Historic", 1, 48)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(255, 255, 255));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("PREÇO");
        panelQuantidadeLancada2.add(jLabel4);

        txtValorTotal.setFont(new java.awt.Font("Segoe UI Historic", 1, 60)); // NOI18N
        txtValorTotal.setForeground(new java.awt.Color(255, 255, 255));
        txtValorTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Shown until the first lookup; afterwards it holds the found price or zero formatted by
        // CampoUtil.
        txtValorTotal.setText("R$ 0,00");
        panelQuantidadeLancada2.add(txtValorTotal);

        jPanelTotais.add(panelQuantidadeLancada2, java.awt.BorderLayout.CENTER);

        jpProdutos.add(jPanelTotais, java.awt.BorderLayout.SOUTH);

        jpCenter.add(jpProdutos, java.awt.BorderLayout.CENTER);

        jpMain.add(jpCenter, java.awt.BorderLayout.CENTER);

        getContentPane().add(jpMain, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
    }//GEN-LAST:event_formWindowOpened

    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        // Each Enter starts a new background lookup of whatever the field holds at that moment.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            buscarProdutoDireto();

        }
    }//GEN-LAST:event_txtCodigoKeyPressed
    private void showCard(String card) {
        CardLayout cl = (CardLayout) jpImagemOuObs.getLayout();
        cl.show(jpImagemOuObs, card);
    }

    /**
     * A finished worker is left as is. An unfinished one is cancelled with interruption, so quick
     * repeated Enters leave only the newest lookup running.
     */
    private void validarWorker() {
        if (worker != null) {
            if (worker.isDone()) {
            } else {
                worker.cancel(true);
            }
        }
    }

    /**
     * Runs the lookup off the event thread so the dialog stays responsive while the repository is
     * queried.
     */
    private void buscarProdutoDireto() {

        // Verificando a Variavel de controle
        validarWorker();
        // Fim Variável de controle

        worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                try {
                    // Shows the busy window before the query starts; the finally block is what
                    // closes it again.
                    validarRotina();// Validando a Rotina

                    rotina.setarFrase("Buscando produto...");

                    // Reads the code field inside the worker, so clearing the field in finally
                    // must come after this call.
                    Produto p = buscarProduto();

                    // A null result is treated as not found.
                    if (p != null) {
                        SwingUtilities.invokeLater(() -> {
                            // The <html> prefix makes the JLabel render the text as HTML, which
                            // lets a long description wrap instead of being cut off at this large
                            // font size.
                            txtDescricao.setText("<html>" + p.getDescricao());
                            txtValorTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(p.getPrecoVenda()));
                        });

                        // The label updates are queued with invokeLater, so the sound can play
                        // before the new text is painted.
                        tocaAudio.ok();
                    }
                    else{
                        SwingUtilities.invokeLater(() -> {
                            txtDescricao.setText("Item não encontrado..");
                            // Resets the price to a formatted zero, so a previous item's price is
                            // not left next to the not-found message.
                            txtValorTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(BigDecimal.ZERO));
                        });

                        tocaAudio.error();
                    }

                } catch (Exception e) {
                    tocaAudio.error();
                    ErroERPUtil erroERPUtil = new ErroERPUtil(); // Gravar o erro para depois verificar....
                    erroERPUtil.gravar(e);
                } finally {
                    // Runs on success, not-found and error alike, so the field is always emptied
                    // and refocused for the next scan and the busy window is always closed.
                    focoNoCampoCodigo();// Setar foco no campo Codigo

                    fecharRotina();
                }
                return null;
            }
        };
        worker.execute();

    }// FIM DO MÉTODO BUSCAR O PRODUTO PASSADO NO CAMPO CODIGO

    /**
     * Null-checked because the first lookup may fail before validarRotina has assigned the rotina
     * field.
     */
    private void fecharRotina() {
        if (rotina != null) {
            rotina.fechar();
        }
    }

    /**
     * Gets FormRotina's shared instance only on the first lookup and keeps it, then makes it
     * visible each time.
     */
    private void validarRotina() {
        if (rotina == null) {
            rotina = FormRotina.getInstancia();
        }
        verificarRotina();
    }// FIM DO VALIDADOR DE ROTINA
    private void verificarRotina() {
        if (rotina != null) {
            rotina.setVisible(true);
        }
    }
    private void focoNoCampoCodigo() {

        // Clearing before requestFocus leaves an empty field ready for the next code, so selectAll
        // has nothing to select on this path.
        txtCodigo.setText("");// limpar o campo codigo
        txtCodigo.requestFocus();
        txtCodigo.selectAll();
    }// FIM DA METODO
    /**
     * A company logo from FormPrincipal.EMPRESA takes priority. Otherwise a logo_pdv.png in the
     * application folder is resized and used. If neither exists, the bundled logo set in
     * initComponents stays.
     */
    private void verificaLogoMarcaPersonalizada() {

        int width = labelLogoPDV.getSize().width;
        int height = labelLogoPDV.getSize().height;

        if (width > 600) {
            width = 400;
        }
        if (height > 400) {
            height = 300;
        }

        if (FormPrincipal.EMPRESA.getLogoMarcaPDV() != null) {
            // The image goes to InserirImagemJLabel with the same 300 and 520 arguments used for
            // the file fallback below, so both custom sources are sized alike.
            InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getLogoMarcaPDV(), labelLogoPDV, 300, 520);
        } else {
            // The path is built as the application folder joined with the platform file separator
            // and the fixed file name logo_pdv.png.
            if (VerificaArquivo.arquivoExiste(PathAplicacao.path() + File.separator + "logo_pdv.png")) {
                labelLogoPDV.setIcon(ManipularFile.redimencionaImagem(new File(PathAplicacao.path() + File.separator + "logo_pdv.png"), 300, 520));
            }
        }
    }
    private Produto buscarProduto(){
        // Surrounding spaces are removed from the typed code before the repository lookup.
        Produto registro = repository.findByCodigo(txtCodigo.getText().trim());
        return registro;
    }
}

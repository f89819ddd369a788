/*
 * Swing dialog for keeping AutorizadoDownloadFiscal records: a name, a CPF, a CNPJ, plus a code
 * and two dates that the user cannot edit. It reads, saves and deletes them through
 * AutorizadoDownloadFiscalRepository. getInstancia hands out one shared instance, and fechar
 * forgets it; ESC, the window-close event and both close buttons all go through fechar. The table
 * is backed by an ObjectTableModel that carregarRegistros refills from the repository after each
 * save or delete. Clicking a row copies that record into the form, and Novo clears it. Saving
 * builds a fresh entity from the fields, carrying the id only when a row was loaded, and the
 * cadastrado flag tells salvar whether the save went through.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.modelo.AutorizadoDownloadFiscal;
import com.galrinia.repositorio.AutorizadoDownloadFiscalRepository;
import com.galrinia.repositorio.filtro.AutorizadoDownloadFiscalFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.KeyFocusUtils;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormCadastroAutorizadoDownloadFiscal extends JDialog {

    private final static Logger log = LoggerFactory.getLogger(FormCadastroAutorizadoDownloadFiscal.class);
    /**
     * Shared instance used by getInstancia. fechar sets it back to null, so the next getInstancia
     * call builds a new dialog and reloads the table instead of reusing a disposed one.
     */
    private static FormCadastroAutorizadoDownloadFiscal formulario;
    private javax.swing.JDialog janela;
    private final AnnotationResolver resolver = new AnnotationResolver(AutorizadoDownloadFiscal.class);
    /**
     * Each comma-separated entry maps an entity property to a column header, giving five columns
     * in this order. The width settings in the constructor address them by index 0 to 4, so
     * reordering this string changes which column gets which width.
     */
    private final ObjectTableModel<AutorizadoDownloadFiscal> tableModel = new ObjectTableModel(resolver, "id:Código,nome:Nome,cpf:Cpf,cnpj:Cnpj,dataCadastro:Dt_cadastro");
    private final AutorizadoDownloadFiscalRepository objetoRepository;
    /**
     * Result of the most recent cadastrar call. It is reset to false at the start of every call
     * and set to true only after the repository save returns without throwing. salvar reads it
     * right after calling cadastrar.
     */
    private boolean cadastrado;

    public FormCadastroAutorizadoDownloadFiscal() {

        // Must run first, because every Swing field used below (txtCnpj, txtCpf, tbRegistros,
        // scrollPane) is created inside initComponents and is still null until it returns.
        this.initComponents();
        log.info("Iniciando form de cadastro de despesas");
        // A fully transparent window background is only accepted on an undecorated window, which
        // initComponents has already set up. Any area the content panels do not paint then shows
        // through.
        this.setBackground(new Color(0, 0, 0, 0));
        this.txtCnpj.somenteCnpj();
        this.txtCpf.somenteCpf();

        // The repository is final, so it must be assigned here, before limparCampos and the queued
        // carregarRegistros use it.
        objetoRepository = new com.galrinia.repositorio.AutorizadoDownloadFiscalRepository();

        // With auto-resize off, columns keep the preferred widths set below instead of being
        // stretched to the viewport. The widths add up to 775 pixels, which fits inside the
        // roughly 788 pixels left by the table panel's 10-pixel and the scroll pane's 1-pixel
        // borders on an 810-pixel panel.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        StripedCellRenderer renderer = new StripedCellRenderer(16);
        tbRegistros.setDefaultRenderer(Object.class, renderer);

        // Define a altura das linhas   
        tbRegistros.setRowHeight(36);
        // Replaces the empty placeholder model from initComponents. The column widths must be set
        // after this call, because the table rebuilds its column model from the new model's five
        // columns.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(125);
        // Dragging columns is disabled, so the on-screen column order always matches the order in
        // the model's spec string.
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Called for each header cell on every repaint, and builds a new TableHeader each time.
        // Only the column whose index PegaColunaTabela.pegar returns for the header text "Código"
        // is left-aligned; all other headers keep whatever alignment TableHeader gives them.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "", 18);
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(JLabel.LEFT);
                }

                return h;
            }
        });
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        // Fechar com ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // The ESC key is bound in the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the
        // dialog whichever child has focus, including the text fields and the table.
        javax.swing.Action escapeAction = new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                fechar();
            }
        };
        this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        //fim hotKey esc
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {

                fechar();
            }
        });
        // Starts with empty fields and focus on the name field. Because the code field is empty, a
        // first save sends no id.
        limparCampos();
        // Queues the repository read on the event dispatch thread. It therefore runs after the
        // constructor, and the getInstancia call that triggered it, have returned. If the read
        // fails, the table stays empty and a warning is shown.
        SwingUtilities.invokeLater(() -> {
            carregarRegistros();
        });
    }

    /**
     * Lazily creates the dialog on the first call and returns the same object until fechar clears
     * it. Callers must not keep their own reference past closing, because a later getInstancia
     * returns a different dialog.
     */
    public static FormCadastroAutorizadoDownloadFiscal getInstancia() {

        if (formulario == null) {
            formulario = new FormCadastroAutorizadoDownloadFiscal();
        }
        return formulario;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel8 = new javax.swing.JLabel();
        btFechar1 = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelCodigo185 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel102 = new javax.swing.JLabel();
        txtNome = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo187 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel103 = new javax.swing.JLabel();
        txtCodigo = new com.galrinia.formulario.componente.textfield.ETextField();
        panelNome7 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel106 = new javax.swing.JLabel();
        txtCpf = new com.galrinia.formulario.componente.textfield.ETextField();
        panelNome8 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel107 = new javax.swing.JLabel();
        txtCnpj = new com.galrinia.formulario.componente.textfield.ETextField();
        panelNome9 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel108 = new javax.swing.JLabel();
        txtDataCadastro = new com.galrinia.formulario.componente.textfield.ETextField();
        panelNome10 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel109 = new javax.swing.JLabel();
        txtDataAtualizado = new com.galrinia.formulario.componente.textfield.ETextField();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btFechar = new com.galrinia.formulario.componente.botao.BotaoLink();
        btSalvar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btNovo = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btRemover = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        setMaximumSize(new java.awt.Dimension(872, 664));
        setMinimumSize(new java.awt.Dimension(872, 664));
        // setUndecorated only works while the dialog is not yet displayable, so it has to stay
        // here, ahead of any pack or show. The transparent background set in the constructor
        // depends on it.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(872, 664));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText("CADASTRO DE AUTXML PARA NF-E / NFC-E");
        titulo.add(jLabel8, java.awt.BorderLayout.CENTER);

        btFechar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar1.setBorder(null);
        btFechar1.setBorderPainted(false);
        btFechar1.setContentAreaFilled(false);
        btFechar1.setFocusable(false);
        btFechar1.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFechar1ActionPerformed(evt);
            }
        });
        titulo.add(btFechar1, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelTabela1.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela1.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela1.setLayout(new java.awt.BorderLayout());

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBackground(new java.awt.Color(237, 235, 235));
        // Empty placeholder model, kept only until the constructor installs the ObjectTableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        tbRegistros.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tbRegistros.setGridColor(new java.awt.Color(237, 235, 235));
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelTabela1.add(scrollPane, java.awt.BorderLayout.CENTER);

        centro.add(panelTabela1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 170, 810, 300));

        panelCodigo185.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo185.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo185.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo185.setLayout(new java.awt.BorderLayout());

        jLabel102.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel102.setForeground(new java.awt.Color(102, 102, 102));
        jLabel102.setText("Nome");
        panelCodigo185.add(jLabel102, java.awt.BorderLayout.NORTH);

        txtNome.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtNome.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNome.setOpaque(false);
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        panelCodigo185.add(txtNome, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo185, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 10, 700, 70));

        panelCodigo187.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setLayout(new java.awt.BorderLayout());

        jLabel103.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new java.awt.Color(102, 102, 102));
        jLabel103.setText("Código");
        panelCodigo187.add(jLabel103, java.awt.BorderLayout.NORTH);

        // Not editable: the code only ever comes from a record clicked in the table.
        // getAutorizadoDownloadFiscal relies on it to decide whether an id is sent with the save.
        txtCodigo.setEditable(false);
        txtCodigo.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCodigo.setOpaque(false);
        panelCodigo187.add(txtCodigo, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo187, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 110, 70));

        panelNome7.setBackground(new java.awt.Color(255, 255, 204));
        panelNome7.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome7.setForeground(new java.awt.Color(255, 255, 204));
        panelNome7.setLayout(new java.awt.BorderLayout());

        jLabel106.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel106.setForeground(new java.awt.Color(102, 102, 102));
        jLabel106.setText("CPF");
        panelNome7.add(jLabel106, java.awt.BorderLayout.NORTH);

        txtCpf.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCpf.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCpf.setOpaque(false);
        txtCpf.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCpfKeyPressed(evt);
            }
        });
        panelNome7.add(txtCpf, java.awt.BorderLayout.CENTER);

        centro.add(panelNome7, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, 210, 70));

        panelNome8.setBackground(new java.awt.Color(255, 255, 204));
        panelNome8.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome8.setForeground(new java.awt.Color(255, 255, 204));
        panelNome8.setLayout(new java.awt.BorderLayout());

        jLabel107.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel107.setForeground(new java.awt.Color(102, 102, 102));
        jLabel107.setText("CNPJ");
        panelNome8.add(jLabel107, java.awt.BorderLayout.NORTH);

        txtCnpj.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCnpj.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCnpj.setOpaque(false);
        txtCnpj.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCnpjKeyPressed(evt);
            }
        });
        panelNome8.add(txtCnpj, java.awt.BorderLayout.CENTER);

        centro.add(panelNome8, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 80, 240, 70));

        panelNome9.setBackground(new java.awt.Color(255, 255, 204));
        panelNome9.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome9.setForeground(new java.awt.Color(255, 255, 204));
        panelNome9.setLayout(new java.awt.BorderLayout());

        jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel108.setForeground(new java.awt.Color(102, 102, 102));
        jLabel108.setText("Cadastrado");
        panelNome9.add(jLabel108, java.awt.BorderLayout.NORTH);

        // Both date fields are display-only. getAutorizadoDownloadFiscal never reads them, so
        // typing into them could not change what is saved.
        txtDataCadastro.setEditable(false);
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtDataCadastro.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDataCadastro.setOpaque(false);
        panelNome9.add(txtDataCadastro, java.awt.BorderLayout.CENTER);

        centro.add(panelNome9, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 80, 180, 70));

        panelNome10.setBackground(new java.awt.Color(255, 255, 204));
        panelNome10.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome10.setForeground(new java.awt.Color(255, 255, 204));
        panelNome10.setLayout(new java.awt.BorderLayout());

        jLabel109.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel109.setForeground(new java.awt.Color(102, 102, 102));
        jLabel109.setText("Atualizado");
        panelNome10.add(jLabel109, java.awt.BorderLayout.NORTH);

        txtDataAtualizado.setEditable(false);
        txtDataAtualizado.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtDataAtualizado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDataAtualizado.setOpaque(false);
        panelNome10.add(txtDataAtualizado, java.awt.BorderLayout.CENTER);

        centro.add(panelNome10, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 80, 180, 70));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        btFechar.setBackground(new java.awt.Color(204, 204, 204));
        btFechar.setForeground(new java.awt.Color(131, 149, 167));
        btFechar.setText("Fechar janela");
        btFechar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btFechar.setPreferredSize(new java.awt.Dimension(120, 60));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        btSalvar.setBackground(new java.awt.Color(43, 131, 201));
        btSalvar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar.setForeground(new java.awt.Color(255, 255, 255));
        btSalvar.setText("SALVAR");
        btSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSalvar.setPreferredSize(new java.awt.Dimension(120, 60));
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        rodape.add(btSalvar);

        btNovo.setBackground(new java.awt.Color(88, 177, 159));
        btNovo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNovo.setForeground(new java.awt.Color(255, 255, 255));
        btNovo.setText("Novo");
        btNovo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btNovo.setPreferredSize(new java.awt.Dimension(120, 60));
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        rodape.add(btNovo);

        btRemover.setBackground(new java.awt.Color(59, 59, 152));
        btRemover.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btRemover.setForeground(new java.awt.Color(255, 255, 255));
        btRemover.setText("Excluir");
        btRemover.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btRemover.setPreferredSize(new java.awt.Dimension(120, 60));
        btRemover.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRemoverActionPerformed(evt);
            }
        });
        rodape.add(btRemover);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(872, 664));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Loads the record only on a click count of 1. A double click still loads it, because AWT
     * delivers a count-1 click before the count-2 one.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if (evt.getClickCount() == 1) {
            pegaAutorizadoDownloadFiscalSelecionado();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    /**
     * The three key handlers pass their field pairs to KeyFocusUtils.eventoKeyEnter in a loop:
     * Nome to CPF, CPF to CNPJ, and CNPJ back to Nome.
     */
    private void txtNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeKeyPressed
        KeyFocusUtils.eventoKeyEnter(txtNome, txtCpf);
    }//GEN-LAST:event_txtNomeKeyPressed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Clearing the code field is what turns the next save into one without an id. The table
     * selection is left untouched, so Excluir still acts on the highlighted row.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        limparCampos();
        txtNome.grabFocus();
    }//GEN-LAST:event_btNovoActionPerformed

    private void btRemoverActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btRemoverActionPerformed
        deletar();
    }//GEN-LAST:event_btRemoverActionPerformed

    private void txtCpfKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCpfKeyPressed
        KeyFocusUtils.eventoKeyEnter(txtCpf, txtCnpj);
    }//GEN-LAST:event_txtCpfKeyPressed

    private void txtCnpjKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCnpjKeyPressed
        KeyFocusUtils.eventoKeyEnter(txtCnpj, txtNome);
    }//GEN-LAST:event_txtCnpjKeyPressed

    private void btFechar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFechar1ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar1ActionPerformed

    /**
     * Builds a new filter with nothing set on it and returns whatever the repository returns for
     * it. The list starts empty and is only replaced on success, so after a failure the caller
     * gets an empty list and the table is emptied rather than left stale.
     */
    private java.util.List<AutorizadoDownloadFiscal> listarFormasPagamento() {
        List<AutorizadoDownloadFiscal> list = new ArrayList<>();
        AutorizadoDownloadFiscalFiltro filtro = new AutorizadoDownloadFiscalFiltro();
        try {
            list = objetoRepository.filtrados(filtro);
        } catch (Exception e) {
            log.error("Erro ao listar registros", e);
            NotifyManager.aviso(this, e.getMessage());
        }
        return list;
    }

    /**
     * setData replaces every row at once. Any row selection is no longer tied to the old data
     * afterwards.
     */
    private void carregarRegistros() {
        tableModel.setData(listarFormasPagamento());
    }

    /**
     * Fills every form field from the given record, after clearing the form first. The id is
     * converted with string concatenation, and the two dates are formatted with DataUtil.asString.
     */
    private void setarAutorizadoDownloadFiscal(AutorizadoDownloadFiscal objeto) {
        limparCampos();

        txtCodigo.setText(objeto.getId() + "");
        txtNome.setText(objeto.getNome());
        txtCpf.setText(objeto.getCpf());
        txtCnpj.setText(objeto.getCnpj());
        txtDataAtualizado.setText(DataUtil.asString(objeto.getDataAlteracao()));
        txtDataCadastro.setText(DataUtil.asString(objeto.getDataCadastro()));

    }

    /**
     * Only the name is required, and any text with at least one non-space character passes. CPF
     * and CNPJ are never checked. A name made only of spaces does not pass this check.
     */
    private boolean validaCampos() {
        Boolean retorno = Boolean.FALSE;
        // Example: "   " trims to length 0 and fails, while " a" trims to length 1 and passes.
        if (!txtNome.getText().equals(null) && txtNome.getText().trim().length() >= 1) {
            retorno = Boolean.TRUE;
        } else {
            retorno = Boolean.FALSE;
        }
        return retorno;
    }

    /**
     * Builds a new, unsaved entity from the form; the dates are not copied. The id is set only
     * when the code field has text, which happens only after a row was loaded. After limparCampos,
     * setText(null) leaves the field as an empty string of length 0, so no id is sent.
     */
    private AutorizadoDownloadFiscal getAutorizadoDownloadFiscal() {
        AutorizadoDownloadFiscal objeto = new AutorizadoDownloadFiscal();
        if (txtCodigo.getText().length() > 0) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        }
        // The name is stored trimmed and in upper case, for example " loja centro " becomes "LOJA
        // CENTRO".
        objeto.setNome(txtNome.getText().trim().toUpperCase());
        // CPF and CNPJ are stored as digits only, whatever mask or punctuation was typed.
        objeto.setCpf(getDocumento(txtCpf.getText().trim().toUpperCase()));
        objeto.setCnpj(getDocumento(txtCnpj.getText().trim().toUpperCase()));

        return objeto;
    }

    /**
     * Removes every character that is not an ASCII digit. For example, "12.345.678/0001-90"
     * becomes "12345678000190", and input with no digits becomes an empty string.
     */
    private String getDocumento(String documento) {
        return documento.replaceAll("[^0-9]", "");
    }

    /**
     * Resets the code field too, which is what makes the next save go out without an id. It ends
     * by moving focus to the name field, so every caller (the constructor, Novo, a successful save
     * or delete, and loading a row) leaves the cursor there.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtNome.setText(null);

        txtDataAtualizado.setText(null);
        txtDataCadastro.setText(null);
        txtCpf.setText(null);
        txtCnpj.setText(null);

        txtNome.grabFocus();
    }

    /**
     * No row sorter is installed on the table, so the selected view row index is used directly as
     * the model index.
     */
    private void pegaAutorizadoDownloadFiscalSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        // getSelectedRow returns -1 when nothing is selected, and in that case the form is left as
        // it is.
        if (vwSelected < 0) {
            return;
        }
        AutorizadoDownloadFiscal objeto = (AutorizadoDownloadFiscal) tableModel.getValue(vwSelected);
        setarAutorizadoDownloadFiscal(objeto);
    }

    /**
     * Always runs in the same order: reset the flag, build the entity, save it, then raise the
     * flag, reload the table and notify. Any exception from building or saving skips the remaining
     * steps and leaves cadastrado false. The error is logged and its message is shown, and nothing
     * is re-thrown to the caller.
     */
    private void cadastrar() {
        cadastrado = false;
        try {
            AutorizadoDownloadFiscal objeto = new AutorizadoDownloadFiscal();
            objeto = this.getAutorizadoDownloadFiscal();

            // A NumberFormatException from parsing the code field, or any repository failure,
            // lands in the catch below.
            this.objetoRepository.salvar(objeto);
            cadastrado = true;
            // The table is reloaded only after a successful save, so a failed save keeps the rows
            // currently shown.
            carregarRegistros();
            NotifyManager.sucesso(this, "Registro cadastrado com sucesso..");
        } catch (Exception ex) {
            log.error("Erro ao cadastrar registro", ex);
            NotifyManager.aviso(this, ex.getMessage());
        }

    }

    /**
     * Deletes the row highlighted in the table, not the record whose code is in the form. With no
     * selection, it only warns.
     */
    public void deletar() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            AutorizadoDownloadFiscal objeto = (AutorizadoDownloadFiscal) tableModel.getValue(vwSelected);
            try {
                // On success, the form is cleared before the table is reloaded, so no stale code
                // remains that a later save could send as an id.
                this.objetoRepository.excluir(objeto);
                NotifyManager.sucesso(this, "Registro removida com sucesso...");
                limparCampos();
                carregarRegistros();
            } catch (Exception ex) {
                log.error("Erro ao excluir registro", ex);
                NotifyManager.aviso(this, ex.getMessage());
            }
        } else {
            NotifyManager.aviso(this, "Nenhum registro selecionado!");
        }
    }

    /**
     * Because cadastrar handles its own errors, the fields are cleared here only when the save
     * succeeded.
     */
    private void salvar() {
        // The outer try only sees exceptions from validaCampos or limparCampos, since cadastrar
        // catches its own.
        try {
            if (validaCampos()) {
                cadastrar();
                if (cadastrado) {
                    limparCampos();
                }
            } else {
                // When validation fails, nothing is sent to the repository and the form keeps its
                // contents so the user can finish it.
                NotifyManager.aviso(this, "Existem campos não preenchidos");
            }
        } catch (Exception ex) {
            log.error("Erro ao salvar registro", ex);
            NotifyManager.aviso(this, ex.getMessage());
        }
    }

    /**
     * Public variant of salvar. It gives no warning when the name is missing, never clears the
     * form, and reloads the table once more after cadastrar whether or not the save succeeded.
     */
    public void confirmacao() {
        if (validaCampos()) {
            try {
                cadastrar();
                carregarRegistros();
            } catch (Exception e) {
                log.error("Erro ao salvar registro", e);
                NotifyManager.aviso(this, e.getMessage());
            }
        }
    }

    /**
     * The single close path. The static instance is cleared before dispose, so a getInstancia call
     * made while disposing already builds a new dialog.
     */
    private void fechar() {
        formulario = null;
        janela = null;
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.botao.BotaoLink btFechar;
    private javax.swing.JButton btFechar1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNovo;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btRemover;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSalvar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel102;
    private javax.swing.JLabel jLabel103;
    private javax.swing.JLabel jLabel106;
    private javax.swing.JLabel jLabel107;
    private javax.swing.JLabel jLabel108;
    private javax.swing.JLabel jLabel109;
    private javax.swing.JLabel jLabel8;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo185;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo187;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome10;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome7;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome8;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome9;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JScrollPane scrollPane;
    /**
     * Its model is swapped for the ObjectTableModel in the constructor, so row indices from this
     * table map to entries of tableModel.
     */
    private javax.swing.JTable tbRegistros;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    private com.galrinia.formulario.componente.textfield.ETextField txtCnpj;
    /**
     * Holds the id of the loaded record, or is empty for a record that has not been saved yet.
     */
    private com.galrinia.formulario.componente.textfield.ETextField txtCodigo;
    private com.galrinia.formulario.componente.textfield.ETextField txtCpf;
    private com.galrinia.formulario.componente.textfield.ETextField txtDataAtualizado;
    private com.galrinia.formulario.componente.textfield.ETextField txtDataCadastro;
    private com.galrinia.formulario.componente.textfield.ETextField txtNome;
    // End of variables declaration//GEN-END:variables
}

/*
 * Swing dialog that registers a ContatoZapi record from a phone number, a name and a
 * TipoPromocaoZapi choice. The constructor builds the widgets, fills the type list, and sends
 * Escape and the window's close button through fecharFormulario. Saving, whether by button or by
 * Enter in the name field, goes through salvar. It reads the fields with getContatoZapi, rejects
 * an empty or already stored phone via ContatoZapiRepository, and stores the rest before closing.
 * getInstancia keeps one shared dialog in a static field; fecharFormulario clears that field, so
 * the next getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.enumerador.TipoPromocaoZapi;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.ContatoZapi;
import com.galrinia.repositorio.ContatoZapiRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class FormCadastroContatoZapiVenda extends javax.swing.JDialog {

    private ContatoZapiRepository repository;
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; fecharFormulario sets it back to null.
     */
    private static FormCadastroContatoZapiVenda formContatoZapi;
    private BotaoLink botaoLink1;
    private SJButtonFlat btSim2;
    private JPanel centro;
    private JLabel jLabel10;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private EPanelShadow panelNome;
    private EPanelShadow panelNome1;
    private EPanelShadow panelNome3;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private JTextField txtNome;
    private JTextField txtTelefone;
    private JComboBox<TipoPromocaoZapi> txtTipo;

    public FormCadastroContatoZapiVenda() {
        
        initComponents();
        
        repository = new ContatoZapiRepository();
        
        // A fully transparent background lets the rounded corners of the title and footer panels
        // show through. Java only allows this on an undecorated window, so it must come after
        // initComponents, which calls setUndecorated(true).
        setBackground(new Color(0,0,0,0));
        setIconImage(new IconeSistema().iconeDoSistema());
        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                fecharFormulario();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever child has focus,
        // including the text fields and the combo box.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Closing from the window system also runs fecharFormulario, so the static instance is
        // cleared as well as the dialog disposed.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                fecharFormulario();
            }
        });
        // Adds every TipoPromocaoZapi constant in declaration order. This must run before
        // limparCampos, whose setSelectedIndex(0) throws IllegalArgumentException on an empty
        // combo box.
        Arrays.asList(TipoPromocaoZapi.values()).forEach(tipo -> txtTipo.addItem(tipo));
        limparCampos();
    }

    /**
     * Creates the dialog lazily on the first call and returns that same object until
     * fecharFormulario nulls the field. The next call after that builds a new, freshly cleared
     * dialog.
     */
    public static FormCadastroContatoZapiVenda getInstancia() {
        if (formContatoZapi == null) {
            formContatoZapi = new FormCadastroContatoZapiVenda();
        }
        return formContatoZapi;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        panelNome = new EPanelShadow();
        txtTelefone = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        panelNome1 = new EPanelShadow();
        txtNome = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        panelNome3 = new EPanelShadow();
        txtTipo = new javax.swing.JComboBox<>();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        btSim2 = new SJButtonFlat();

        // Disposal alone would not clear the static instance; the window listener added in the
        // constructor handles that.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        // Minimum, maximum and preferred size are all 756 by 238, so pack gives the dialog this
        // fixed size.
        setMaximumSize(new java.awt.Dimension(756, 238));
        setMinimumSize(new java.awt.Dimension(756, 238));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(756, 238));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(255, 255, 255));
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("CONTATOS DE WHATSAPP");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        // AbsoluteLayout places each label and field panel at fixed x, y, width and height, so
        // moving one means editing its constraints by hand.
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setText("TELEFONE");
        centro.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 5, 160, 30));

        panelNome.setBackground(new java.awt.Color(255, 255, 204));
        panelNome.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome.setForeground(new java.awt.Color(255, 255, 204));
        panelNome.setLayout(new java.awt.BorderLayout());

        // The phone field's content is governed by a TextFieldLimit document built with 11 and
        // true, in place of the default document.
        txtTelefone.setDocument(new TextFieldLimit(11, true));
        txtTelefone.setBackground(new java.awt.Color(255, 255, 204));
        txtTelefone.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtTelefone.setBorder(null);
        txtTelefone.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtTelefone.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTelefoneKeyPressed(evt);
            }
        });
        panelNome.add(txtTelefone, java.awt.BorderLayout.CENTER);

        centro.add(panelNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 30, 190, 60));

        jLabel9.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel9.setText("NOME");
        centro.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 0, 350, 30));

        panelNome1.setBackground(new java.awt.Color(255, 255, 204));
        panelNome1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome1.setForeground(new java.awt.Color(255, 255, 204));
        panelNome1.setLayout(new java.awt.BorderLayout());

        txtNome.setBackground(new java.awt.Color(255, 255, 204));
        txtNome.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtNome.setBorder(null);
        txtNome.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        panelNome1.add(txtNome, java.awt.BorderLayout.CENTER);

        centro.add(panelNome1, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 30, 340, 60));

        jLabel10.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel10.setText("TIPO");
        centro.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 0, 150, 30));

        panelNome3.setBackground(new java.awt.Color(255, 255, 204));
        panelNome3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome3.setForeground(new java.awt.Color(255, 255, 204));
        panelNome3.setLayout(new java.awt.BorderLayout());

        txtTipo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtTipo.setOpaque(false);
        panelNome3.add(txtTipo, java.awt.BorderLayout.CENTER);

        centro.add(panelNome3, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 30, 180, 60));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        btSim2.setBackground(new java.awt.Color(43, 131, 201));
        btSim2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim2.setForeground(new java.awt.Color(255, 255, 255));
        btSim2.setText("Salvar contato");
        btSim2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim2.setPreferredSize(new Dimension(400, 60));
        btSim2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSim2ActionPerformed(evt);
            }
        });
        rodape.add(btSim2);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Enter in the phone field moves focus to the name field and selects its text, so typing
     * replaces any old value.
     */
    private void txtTelefoneKeyPressed(java.awt.event.KeyEvent evt) {     
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            txtNome.grabFocus();
            txtNome.selectAll();
        }
    }  
    
    /**
     * Enter in the name field saves at once and skips the type combo. Whatever type is selected,
     * the first constant after a clear, is what gets stored.
     */
    private void txtNomeKeyPressed(java.awt.event.KeyEvent evt) {     
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            salvar();
        } 
    }  

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {                                           
        fecharFormulario();
    }                                          

    private void btSim2ActionPerformed(java.awt.event.ActionEvent evt) {                                       
        salvar();
    }                                      

    /**
     * Builds a new ContatoZapi from the current field values, upper-cased and trimmed. For
     * example, " ana souza " becomes "ANA SOUZA". A cleared field yields "", not null, so salvar
     * can call isEmpty safely.
     */
    public ContatoZapi getContatoZapi(){
        ContatoZapi objeto = new ContatoZapi();
        objeto.setTelefone(txtTelefone.getText().toUpperCase().trim());
        objeto.setNome(txtNome.getText().toUpperCase().trim());
        objeto.setTipoZapi((TipoPromocaoZapi)txtTipo.getSelectedItem());
        return objeto;
    }
    
    /**
     * setText(null) empties both fields and index 0 selects the first type. Focus goes back to the
     * phone field for the next entry.
     */
    private void limparCampos(){
        txtTelefone.setText(null);
        txtNome.setText(null);
        txtTipo.setSelectedIndex(0);
        txtTelefone.grabFocus();
    }
       
    /**
     * Only one of three branches runs. An empty phone stops with a message, and a phone already in
     * the repository stops with a message too. Otherwise the contact is saved and the dialog
     * closes.
     */
    public void salvar(){
        ContatoZapi objeto = getContatoZapi();
        
        // The check uses the trimmed value, so a phone made only of spaces also counts as empty.
        if(objeto.getTelefone().isEmpty()){
            MensagemUtil.mensagemGrande("Informe o telefone do contato");
            txtTelefone.requestFocus();
        }else if(!repository.findAllByTelefone(objeto.getTelefone()).isEmpty()){
            MensagemUtil.mensagemGrande("Já existe um contato com esse número");
            txtTelefone.requestFocus();
            txtTelefone.selectAll();
        }else{
            // The message is shown before fecharFormulario, so the user sees the confirmation
            // while the dialog is still on screen.
            repository.salvar(objeto);
            MensagemUtil.mensagemGrande("Registro registrado com sucesso!");
            fecharFormulario();
        }
    }
    
    /**
     * Clears the fields but leaves the dialog open and keeps the shared instance.
     */
    public void cancelar(){
        limparCampos();
    }
       
    /**
     * Fields are cleared before the static reference is dropped and the dialog disposed. Any later
     * getInstancia call therefore creates a new dialog and does not reuse this one.
     */
    public void fecharFormulario() {
        limparCampos();
        formContatoZapi = null;
        janela = null;
        this.dispose();
    }
}

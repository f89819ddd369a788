/*
 * Swing window that edits the stored settings of an ACBr label printer component (ACBrETQ) and
 * prints test labels with them. Each time the window is activated, a new ACBrETQ is created, its
 * saved ETQ section is read into the widgets, and its log level and log folder are written. Saving
 * writes the widget values back while the component is deactivated, persists them and reactivates
 * it. Each of the four print buttons saves first, then builds labels between iniciarEtiqueta and
 * finalizarEtiqueta with commands chosen by the selected model, prints, and deactivates in a
 * finally block. The separate save button reports failure by throwing NegocioException; the print
 * buttons log the error and show it in a dialog.
 */
package com.galrinia.formulario.configuracao;

import com.acbr.ACBrSessao;
import com.acbr.etq.ACBrETQ;
import com.acbr.etq.ETQBackFeed;
import com.acbr.etq.ETQBarraExibeCodigo;
import com.acbr.etq.ETQDPI;
import com.acbr.etq.ETQModelo;
import com.acbr.etq.ETQOrientacao;
import com.acbr.etq.TipoCodBarra;
import com.galrinia.exception.NegocioException;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.GalriNiaUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * The window's state is the Swing widgets, the acbrETQ handle and the load-error flag. Every
 * method other than the constructor and initComponents runs as a listener callback on the event
 * dispatch thread.
 */
public class FormConfigurarEtiquetaACBrLib extends javax.swing.JFrame {

	/**
	 * Null until the first windowActivated event, and replaced by a new instance on every later
	 * activation. saveConfig and all button handlers dereference it, so they depend on
	 * formWindowActivated having run at least once before the user can click.
	 */
	private ACBrETQ acbrETQ;

	/**
	 * Set when loading the config on activation fails, so the error dialog is shown only once.
	 */
	private boolean erroCarregarConfig;
    
    /**
     * Builds the widgets, recolours the spinner text fields, sets the window icon and binds ESC to
     * dispose. None of this touches ACBrETQ; the component is created later by the activation
     * listener.
     */
    public FormConfigurarEtiquetaACBrLib() {
    	
        // This call must come first: the fields it assigns are null until it runs, and the spinner
        // lookup below can only find spinners that are already in the content pane.
        initComponents();
        
        // Gives every spinner found under the content pane the same pale yellow background that
        // initComponents sets directly on the combo boxes and text fields. JSpinner has no plain
        // setter for its inner text field's background, so the field is reached through the
        // editor.
        GalriNiaUtil.findComponents(rootPane.getContentPane(), JSpinner.class).stream().forEach(c -> {
        	
        	// The cast requires each spinner to use a JSpinner.DefaultEditor or a subclass of it.
        	// The number models set in initComponents get a NumberEditor, which is such a
        	// subclass. A spinner with a custom editor would make this line throw
        	// ClassCastException while the window is being constructed.
        	JTextField tf = ((JSpinner.DefaultEditor) c.getEditor()).getTextField();
        	tf.setBackground(new Color(255, 255, 204));
        });

        setIconImage(new IconeSistema().iconeDoSistema());
        
        // ESC fecha a janela
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        
        // Closes the window the same way the title bar does, because the default close operation
        // is DISPOSE_ON_CLOSE.
        Action escapeAction = new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
				dispose();
			}
		};

		// WHEN_IN_FOCUSED_WINDOW makes ESC work whichever child has focus. The string "ESCAPE"
		// only links this input map entry to the action map entry on the next line, so both lines
		// must use the same key.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Copies the ETQ section of the component's configuration into the widgets, one key per
     * widget. Any exception propagates to formWindowActivated; the widgets filled before the
     * failing key keep their new values and the rest keep their previous ones.
     */
    private void loadConfig() throws Exception {
    	
		// Reads the stored configuration into the component first, so that the configLerValor
		// calls below return saved values rather than whatever the instance held before.
		acbrETQ.configLer();
		
		// cmbPorta is editable, so setSelectedItem shows the stored port even when it is not one
		// of the listed entries, such as a file path or a custom printer name.
		cmbPorta.setSelectedItem(acbrETQ.configLerValor(ACBrSessao.ETQ, "Porta"));
		// Modelo, DPI and BackFeed are stored as integers and turned back into enum constants with
		// valueOf(int), the inverse of the asInt calls in saveConfig. A stored value that is not
		// numeric makes Integer.parseInt throw NumberFormatException and stops the load at that
		// key.
		cmbModelo.setSelectedItem(ETQModelo.valueOf(Integer.parseInt(acbrETQ.configLerValor(ACBrSessao.ETQ, "Modelo"))));
		// Temperatura, Velocidade, Avanco and Unidade are parsed into Integer objects. This
		// matters because saveConfig and the print handlers cast the spinner values back to
		// Integer.
		nudTemperatura.setValue(Integer.parseInt(acbrETQ.configLerValor(ACBrSessao.ETQ, "Temperatura")));
		cmbDPi.setSelectedItem(ETQDPI.valueOf(Integer.parseInt(acbrETQ.configLerValor(ACBrSessao.ETQ, "DPI"))));
		nudVelocidade.setValue(Integer.parseInt(acbrETQ.configLerValor(ACBrSessao.ETQ, "Velocidade")));
		cmbBackFeed.setSelectedItem(ETQBackFeed.valueOf(Integer.parseInt(acbrETQ.configLerValor(ACBrSessao.ETQ, "BackFeed"))));
		nudAvancoEtq.setValue(Integer.parseInt(acbrETQ.configLerValor(ACBrSessao.ETQ, "Avanco")));
		// Only the exact string "1" ticks the box. "0", any other text, an empty string and null
		// all leave it unticked, because "1".equals(null) is false. saveConfig writes "1" or "0"
		// back, so a value read and then saved round-trips.
		chkLimparMemoria.setSelected("1".equals(acbrETQ.configLerValor(ACBrSessao.ETQ, "LimparMemoria")));
		// The unit spinner's model allows 0 to 3. The stored value is parsed and set without being
		// checked against that range.
		txtUnidadeMedida.setValue(Integer.parseInt(acbrETQ.configLerValor(ACBrSessao.ETQ, "Unidade")));

	}

    /**
     * Writes every printer setting from the widgets into the ETQ section and persists it. It is
     * called at the start of each print handler and by the save button, so each test print uses
     * exactly what is on screen. If any step throws, the remaining keys are not written,
     * configGravar is not reached, the component stays deactivated from the first line, and the
     * exception goes to the caller.
     */
    private void saveConfig() throws Exception{
    	
    	// Deactivates the component before its values change. Every exit that does not throw
    	// reaches the ativar call below.
    	acbrETQ.desativar();

    	// The port is passed as the raw selected item. Because the combo is editable, this can be
    	// text the user typed that is not in the list.
    	acbrETQ.configGravarValor(ACBrSessao.ETQ, "Porta", cmbPorta.getSelectedItem());
		// asInt turns each enum back into the integer form that loadConfig expects. The selected
		// item is never null here, because DefaultComboBoxModel built from a non-empty array
		// selects its first element.
		acbrETQ.configGravarValor(ACBrSessao.ETQ, "Modelo", ((ETQModelo)cmbModelo.getSelectedItem()).asInt());
		acbrETQ.configGravarValor(ACBrSessao.ETQ, "Temperatura", (Integer)nudTemperatura.getValue());
		acbrETQ.configGravarValor(ACBrSessao.ETQ, "DPI", ((ETQDPI)cmbDPi.getSelectedItem()).asInt());
		acbrETQ.configGravarValor(ACBrSessao.ETQ, "Velocidade", (Integer)nudVelocidade.getValue());
		acbrETQ.configGravarValor(ACBrSessao.ETQ, "BackFeed", ((ETQBackFeed)cmbBackFeed.getSelectedItem()).asInt());
		acbrETQ.configGravarValor(ACBrSessao.ETQ, "Avanco", (Integer)nudAvancoEtq.getValue());
		// Mirrors the "1"/"0" convention that loadConfig reads for LimparMemoria.
		acbrETQ.configGravarValor(ACBrSessao.ETQ, "LimparMemoria", chkLimparMemoria.isSelected() ? "1" : "0");
		// Unlike the other spinners, this value is passed as an Object without a cast.
		acbrETQ.configGravarValor(ACBrSessao.ETQ, "Unidade", txtUnidadeMedida.getValue());
		// Persists all the values set above in one step. Without this call they would exist only
		// in the in-memory configuration of the current instance, which the next activation
		// replaces.
		acbrETQ.configGravar();
    	
			// Reactivation happens only after configGravar, so the component is started with the
			// values just saved.
			acbrETQ.ativar();
			
			// Reached only when every step above succeeded. The print handlers also call
			// saveConfig, so this message appears before each test print as well.
			MensagemUtil.mensagemGrande("Dados gravados com sucesso");
    }

    /**
     * Creates and lays out all the widgets and registers their listeners. It does not read the
     * saved configuration. The values set here are defaults that loadConfig overwrites for the
     * printer fields on the first activation; position, multiplier, sample text and copy fields
     * keep these defaults, since nothing loads or saves them.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        cmbPorta = new JComboBox<>();
        cmbModelo = new JComboBox<>();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        nudTemperatura = new JSpinner();
        cmbDPi = new JComboBox<>();
        jLabel4 = new JLabel();
        nudVelocidade = new JSpinner();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        cmbBackFeed = new JComboBox<>();
        nudAvancoEtq = new JSpinner();
        jLabel7 = new JLabel();
        chkLimparMemoria = new JCheckBox();
        txtUnidadeMedida = new JSpinner();
        jLabel10 = new JLabel();
        jLabel21 = new JLabel();
        jLabel22 = new JLabel();
        jLabel23 = new JLabel();
        txtNomeGrande = new JTextField();
        txtNomePequeno = new JTextField();
        txtCodigo = new JTextField();
        txtPreco = new JTextField();
        jLabel24 = new JLabel();
        txtNomeEmpresa = new JTextField();
        jLabel25 = new JLabel();
        jPanel3 = new JPanel();
        jLabel9 = new JLabel();
        nudCopias = new JSpinner();
        btnEtqSimples = new JButton();
        btnEtq3Colunas = new JButton();
        btnEtqBloco = new JButton();
        btnEtq3Colunas1 = new JButton();
        jPanel4 = new JPanel();
        jLabel28 = new JLabel();
        txtPosicaoHorizontal1 = new JSpinner();
        jLabel36 = new JLabel();
        txtPosicaoHorizontal2 = new JSpinner();
        jLabel37 = new JLabel();
        txtPosicaoHorizontal3 = new JSpinner();
        jPanel5 = new JPanel();
        jLabel30 = new JLabel();
        txtPosicaoDescricao = new JSpinner();
        jLabel31 = new JLabel();
        txtPosicaoSubdescricao = new JSpinner();
        jLabel32 = new JLabel();
        txtPosicaoCodigoDeBarras = new JSpinner();
        jLabel33 = new JLabel();
        txtPosicaoSimboloMoeda = new JSpinner();
        jLabel34 = new JLabel();
        txtPosicaoPreco = new JSpinner();
        jLabel35 = new JLabel();
        txtPosicaoNomeEmpresa = new JSpinner();
        jLabel38 = new JLabel();
        txtMultiplicadorHor = new JSpinner();
        txtMultiplicadorVer = new JSpinner();
        jLabel39 = new JLabel();
        txtMultiplicadorCodigo = new JSpinner();
        jLabel40 = new JLabel();
        txtTamanhoFonte = new JSpinner();
        jLabel41 = new JLabel();
        jButton1 = new JButton();

        // With DISPOSE_ON_CLOSE, both the close button and the ESC action release the frame
        // without ending the application.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Configuração da etiqueta");
        // windowActivated fires on first display and again each time the frame regains activation,
        // for example after a modal dialog it opened is closed. The ACBrETQ setup in
        // formWindowActivated therefore runs many times per window.
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent evt) {
                formWindowActivated(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Configurações da Impressora", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 0, 12))); // NOI18N
        // AbsoluteLayout positions each child with AbsoluteConstraints(x, y, width, height) in
        // pixels inside this titled panel. A width or height of -1 uses the component's preferred
        // size.
        jPanel1.setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel1.setText("Porta");
        jPanel1.add(jLabel1, new AbsoluteConstraints(5, 18, 127, -1));

        cmbPorta.setBackground(new Color(255, 255, 204));
        // Editable so a port that is not in the preset list can be typed or restored by
        // loadConfig.
        cmbPorta.setEditable(true);
        cmbPorta.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        // Preset port names. Any other string, such as the file path selected next, can still be
        // shown because the combo is editable.
        cmbPorta.setModel(new DefaultComboBoxModel<>(new String[] { "COM1", "COM2", "COM3", "LPT1", "LPT2","LPT3", "RAW:ETIQUETA" }));
        // Sets an initial value that is not in the list. This only works because setEditable(true)
        // was called above; loadConfig replaces it on activation.
        cmbPorta.setSelectedItem("c:\\temp\\ecf.txt");
        cmbPorta.setToolTipText("");
        cmbPorta.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.add(cmbPorta, new AbsoluteConstraints(5, 40, 127, -1));

        cmbModelo.setBackground(new Color(255, 255, 204));
        cmbModelo.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        // The enum constants themselves are the items, which lets saveConfig cast the selection
        // straight back to ETQModelo and lets the print handlers compare it with etqPpla, etqPplb
        // and etqEpl2.
        cmbModelo.setModel(new DefaultComboBoxModel<>(ETQModelo.values()));
        cmbModelo.setToolTipText("");
        cmbModelo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.add(cmbModelo, new AbsoluteConstraints(144, 40, 128, -1));

        jLabel2.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel2.setText("Modelo");
        jPanel1.add(jLabel2, new AbsoluteConstraints(144, 18, 128, -1));

        jLabel3.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel3.setText("Temperatura");
        jPanel1.add(jLabel3, new AbsoluteConstraints(5, 76, 127, -1));

        nudTemperatura.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        nudTemperatura.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // This spinner keeps the default SpinnerNumberModel, which has no bounds, so any integer
        // can be entered. setValue(10) stores an Integer, which matches the casts in saveConfig.
        nudTemperatura.setValue(10);
        jPanel1.add(nudTemperatura, new AbsoluteConstraints(5, 95, 127, 25));

        cmbDPi.setBackground(new Color(255, 255, 204));
        cmbDPi.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        cmbDPi.setModel(new DefaultComboBoxModel<>(ETQDPI.values()));
        cmbDPi.setToolTipText("");
        cmbDPi.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.add(cmbDPi, new AbsoluteConstraints(144, 93, 128, -1));

        jLabel4.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel4.setText("DPI Impressora");
        jPanel1.add(jLabel4, new AbsoluteConstraints(144, 71, 128, -1));

        nudVelocidade.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        nudVelocidade.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The default model is unbounded, so the negative start value is accepted. loadConfig
        // replaces it with the stored Velocidade.
        nudVelocidade.setValue(-1);
        jPanel1.add(nudVelocidade, new AbsoluteConstraints(5, 147, 127, 25));

        jLabel5.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel5.setText("Velocidade");
        jPanel1.add(jLabel5, new AbsoluteConstraints(5, 129, 127, -1));

        jLabel6.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel6.setText("BackFeed");
        jPanel1.add(jLabel6, new AbsoluteConstraints(144, 124, 128, -1));

        cmbBackFeed.setBackground(new Color(255, 255, 204));
        cmbBackFeed.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        cmbBackFeed.setModel(new DefaultComboBoxModel<>(ETQBackFeed.values()));
        cmbBackFeed.setToolTipText("");
        cmbBackFeed.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.add(cmbBackFeed, new AbsoluteConstraints(144, 146, 128, -1));

        nudAvancoEtq.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        nudAvancoEtq.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.add(nudAvancoEtq, new AbsoluteConstraints(5, 198, 127, 25));

        jLabel7.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel7.setText("Avanço Etiqueta");
        jPanel1.add(jLabel7, new AbsoluteConstraints(5, 177, 127, -1));

        chkLimparMemoria.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        chkLimparMemoria.setText("Limpar Memoria");
        jPanel1.add(chkLimparMemoria, new AbsoluteConstraints(5, 227, -1, -1));

        txtUnidadeMedida.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        // SpinnerNumberModel(value 0, minimum 0, maximum 3, step 1): the arrows and the editor
        // keep the unit between 0 and 3.
        txtUnidadeMedida.setModel(new SpinnerNumberModel(0, 0, 3, 1));
        txtUnidadeMedida.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.add(txtUnidadeMedida, new AbsoluteConstraints(144, 199, 127, 25));

        jLabel10.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel10.setText("Unidade de medida");
        jPanel1.add(jLabel10, new AbsoluteConstraints(144, 177, 116, -1));

        jLabel21.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel21.setText("Descrição");
        jPanel1.add(jLabel21, new AbsoluteConstraints(10, 250, 170, 19));

        jLabel22.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel22.setText("Subdescrição");
        jPanel1.add(jLabel22, new AbsoluteConstraints(10, 290, 170, 19));

        jLabel23.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel23.setText("Código");
        jPanel1.add(jLabel23, new AbsoluteConstraints(10, 330, 140, 19));

        // The next five text fields hold sample label content. Only the 3-column and 1-column
        // print handlers read them, always through trim(); the simple and block handlers print
        // fixed texts instead.
        txtNomeGrande.setBackground(new Color(255, 255, 204));
        txtNomeGrande.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtNomeGrande.setText("IMPRESSORA ZEBRA");
        txtNomeGrande.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.add(txtNomeGrande, new AbsoluteConstraints(10, 270, 150, 22));

        txtNomePequeno.setBackground(new Color(255, 255, 204));
        txtNomePequeno.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtNomePequeno.setText("ZT410 203 ZPL");
        txtNomePequeno.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.add(txtNomePequeno, new AbsoluteConstraints(10, 310, 150, 22));

        txtCodigo.setBackground(new Color(255, 255, 204));
        txtCodigo.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtCodigo.setText("7891000140307");
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.add(txtCodigo, new AbsoluteConstraints(10, 350, 150, 22));

        txtPreco.setBackground(new Color(255, 255, 204));
        txtPreco.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtPreco.setText("10,99");
        txtPreco.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.add(txtPreco, new AbsoluteConstraints(160, 350, 110, 22));

        jLabel24.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel24.setText("Preço");
        jPanel1.add(jLabel24, new AbsoluteConstraints(160, 330, 100, 19));

        txtNomeEmpresa.setBackground(new Color(255, 255, 204));
        txtNomeEmpresa.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtNomeEmpresa.setText("EMPRESA MODELO");
        txtNomeEmpresa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.add(txtNomeEmpresa, new AbsoluteConstraints(10, 390, 260, 22));

        jLabel25.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel25.setText("Nome da empresa");
        jPanel1.add(jLabel25, new AbsoluteConstraints(10, 370, 140, 19));

        // Holds the copy count and the four print buttons, each wired to its own
        // ...ActionPerformed handler.
        jPanel3.setBorder(BorderFactory.createTitledBorder(null, "Impressão", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 0, 12))); // NOI18N
        jPanel3.setLayout(new AbsoluteLayout());

        jLabel9.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel9.setText("Nº de Copias");
        jPanel3.add(jLabel9, new AbsoluteConstraints(5, 18, -1, -1));

        nudCopias.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        nudCopias.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Copy count passed to imprimir by the simple, 3-column and 1-column handlers, and to each
        // per-label finalizarEtiqueta in the block handler.
        nudCopias.setValue(1);
        jPanel3.add(nudCopias, new AbsoluteConstraints(5, 40, 140, 25));

        btnEtqSimples.setBackground(new Color(51, 153, 255));
        btnEtqSimples.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btnEtqSimples.setForeground(new Color(255, 255, 255));
        btnEtqSimples.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/icons8_remove_tag_16px.png"))); // NOI18N
        btnEtqSimples.setText("Etiqueta Simples");
        btnEtqSimples.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The anonymous listener only forwards the event to a private handler, where all the
        // printing logic lives.
        btnEtqSimples.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEtqSimplesActionPerformed(evt);
            }
        });
        jPanel3.add(btnEtqSimples, new AbsoluteConstraints(5, 64, 140, 25));

        btnEtq3Colunas.setBackground(new Color(51, 153, 255));
        btnEtq3Colunas.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btnEtq3Colunas.setForeground(new Color(255, 255, 255));
        btnEtq3Colunas.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/icons8_remove_tag_16px.png"))); // NOI18N
        btnEtq3Colunas.setText("Etiqueta 3 Colunas");
        btnEtq3Colunas.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btnEtq3Colunas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEtq3ColunasActionPerformed(evt);
            }
        });
        jPanel3.add(btnEtq3Colunas, new AbsoluteConstraints(5, 88, 140, 25));

        btnEtqBloco.setBackground(new Color(51, 153, 255));
        btnEtqBloco.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btnEtqBloco.setForeground(new Color(255, 255, 255));
        btnEtqBloco.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/icons8_remove_tag_16px.png"))); // NOI18N
        btnEtqBloco.setText("Bloco de Etiquetas");
        btnEtqBloco.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btnEtqBloco.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEtqBlocoActionPerformed(evt);
            }
        });
        jPanel3.add(btnEtqBloco, new AbsoluteConstraints(5, 112, 140, 25));

        btnEtq3Colunas1.setBackground(new Color(51, 153, 255));
        btnEtq3Colunas1.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btnEtq3Colunas1.setForeground(new Color(255, 255, 255));
        btnEtq3Colunas1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/icons8_remove_tag_16px.png"))); // NOI18N
        // Despite its field name, this button prints the single-column label through
        // btnEtq3Colunas1ActionPerformed, which places everything at horizontal position 2.
        btnEtq3Colunas1.setText("Etiqueta 1 Colunas");
        btnEtq3Colunas1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btnEtq3Colunas1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEtq3Colunas1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnEtq3Colunas1, new AbsoluteConstraints(5, 136, 140, 25));

        jPanel4.setBorder(BorderFactory.createTitledBorder(null, "Coordenadas da etiqueta", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 0, 12))); // NOI18N
        // GridLayout(12, 1) divides the panel into 12 equal rows, but only six components (three
        // label and spinner pairs) are added. They fill the top six rows and leave the lower half
        // empty.
        jPanel4.setLayout(new GridLayout(12, 1));

        jLabel28.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel28.setText("Posição horizontal 1");
        jPanel4.add(jLabel28);

        txtPosicaoHorizontal1.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        // Horizontal start positions: 3, 15 and 25 by default, each limited to 0..500. The
        // 3-column handler draws one copy of the label at each; the 1-column handler uses only the
        // second.
        txtPosicaoHorizontal1.setModel(new SpinnerNumberModel(3, 0, 500, 1));
        txtPosicaoHorizontal1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel4.add(txtPosicaoHorizontal1);

        jLabel36.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel36.setText("Posição horizontal 2");
        jPanel4.add(jLabel36);

        txtPosicaoHorizontal2.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtPosicaoHorizontal2.setModel(new SpinnerNumberModel(15, 0, 500, 1));
        txtPosicaoHorizontal2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel4.add(txtPosicaoHorizontal2);

        jLabel37.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel37.setText("Posição horizontal 3");
        jPanel4.add(jLabel37);

        txtPosicaoHorizontal3.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtPosicaoHorizontal3.setModel(new SpinnerNumberModel(25, 0, 500, 1));
        txtPosicaoHorizontal3.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel4.add(txtPosicaoHorizontal3);

        jPanel5.setBorder(BorderFactory.createTitledBorder(null, "Posição dos campos", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 0, 12))); // NOI18N
        // Six label and spinner pairs fill all 12 rows of this grid, so each row is 300/12 = 25
        // pixels high at the panel's preferred height.
        jPanel5.setLayout(new GridLayout(12, 1));

        jLabel30.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel30.setText("Descrição");
        jPanel5.add(jLabel30);

        txtPosicaoDescricao.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        // Row positions of the fields on a label: description 2, subdescription 6, barcode 8,
        // currency symbol 15, price 18 and company name 20 by default, each limited to 0..500.
        txtPosicaoDescricao.setModel(new SpinnerNumberModel(2, 0, 500, 1));
        txtPosicaoDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel5.add(txtPosicaoDescricao);

        jLabel31.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel31.setText("Subdescrição");
        jPanel5.add(jLabel31);

        txtPosicaoSubdescricao.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtPosicaoSubdescricao.setModel(new SpinnerNumberModel(6, 0, 500, 1));
        txtPosicaoSubdescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel5.add(txtPosicaoSubdescricao);

        jLabel32.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel32.setText("Código de barras");
        jPanel5.add(jLabel32);

        txtPosicaoCodigoDeBarras.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtPosicaoCodigoDeBarras.setModel(new SpinnerNumberModel(8, 0, 500, 1));
        txtPosicaoCodigoDeBarras.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel5.add(txtPosicaoCodigoDeBarras);

        jLabel33.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel33.setText("Símbolo moéda(R$)");
        jPanel5.add(jLabel33);

        txtPosicaoSimboloMoeda.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtPosicaoSimboloMoeda.setModel(new SpinnerNumberModel(15, 0, 500, 1));
        txtPosicaoSimboloMoeda.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel5.add(txtPosicaoSimboloMoeda);

        jLabel34.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel34.setText("Preço");
        jPanel5.add(jLabel34);

        txtPosicaoPreco.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtPosicaoPreco.setModel(new SpinnerNumberModel(18, 0, 500, 1));
        txtPosicaoPreco.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel5.add(txtPosicaoPreco);

        jLabel35.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel35.setText("Nome da empresa");
        jPanel5.add(jLabel35);

        txtPosicaoNomeEmpresa.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtPosicaoNomeEmpresa.setModel(new SpinnerNumberModel(20, 0, 500, 1));
        txtPosicaoNomeEmpresa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel5.add(txtPosicaoNomeEmpresa);

        // This label and the four multiplier and font-size spinners below are not put in any
        // panel. They are placed directly on the content pane by the GroupLayout at the end of
        // this method.
        jLabel38.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel38.setText("Multiplicador Hor.");

        txtMultiplicadorHor.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        // Horizontal and vertical multipliers, 20 by default within 0..500. Only the 1-column
        // handler reads them, for its text and, on the PPLA/PPLB path, its barcode.
        txtMultiplicadorHor.setModel(new SpinnerNumberModel(20, 0, 500, 1));
        txtMultiplicadorHor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtMultiplicadorHor.setValue(20);

        txtMultiplicadorVer.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtMultiplicadorVer.setModel(new SpinnerNumberModel(20, 0, 500, 1));
        txtMultiplicadorVer.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtMultiplicadorVer.setValue(20);
        jLabel39.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel39.setText("Multiplicador Ver.");

        // Read only by the 1-column handler on its non-PPLA/PPLB path, where it is passed as both
        // barcode multipliers.
        txtMultiplicadorCodigo.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtMultiplicadorCodigo.setModel(new SpinnerNumberModel(20, 0, 500, 1));
        txtMultiplicadorCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtMultiplicadorCodigo.setValue(20);
        jLabel40.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel40.setText("Multiplicador Código");

        txtTamanhoFonte.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        // Font value passed as the numeric font argument to every text call of the 1-column
        // handler. No other handler reads it.
        txtTamanhoFonte.setModel(new SpinnerNumberModel(20, 0, 500, 1));
        txtTamanhoFonte.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtTamanhoFonte.setValue(20);
        jLabel41.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jLabel41.setText("Tamanho fonte");

        jButton1.setBackground(new Color(51, 153, 255));
        jButton1.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jButton1.setForeground(new Color(255, 255, 255));
        jButton1.setText("Gravar configurações da etiqueta");
        jButton1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The wide button at the bottom only saves; its handler prints nothing.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // GroupLayout arranges the content pane as four columns of panels (printer settings, field
        // positions, coordinates, printing) with the loose multiplier and font widgets under them
        // and the save button along the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, jPanel1 starts at the left and is 280 pixels wide. jPanel5 and the
        // font-size and horizontal-multiplier widgets sit in the same parallel group behind
        // leading gaps of 278 and 283, so they appear just right of jPanel1 instead of overlapping
        // it. jPanel4 with the vertical-multiplier pair and jPanel3 with the code-multiplier pair
        // follow in sequence, and jButton1 spans 790 pixels below.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(2, 2, 2).addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(283, 283, 283).addComponent(jLabel38, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(283, 283, 283).addComponent(jLabel41, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(283, 283, 283).addComponent(txtMultiplicadorHor, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(283, 283, 283).addComponent(txtTamanhoFonte, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(278, 278, 278).addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)).addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE).addGroup(layout.createSequentialGroup().addGap(6, 6, 6).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel39, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE).addComponent(txtMultiplicadorVer, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)))).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE).addGroup(layout.createSequentialGroup().addGap(12, 12, 12).addComponent(txtMultiplicadorCodigo, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel40, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE )))).addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 790, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the loose widgets get fixed top gaps (310, 330, 358, 380) within the same
        // parallel group as the panels, which are 300 pixels high, so they land below the panels.
        // jPanel1, at 420 pixels, sets the height of the top area. The save button follows an
        // 8-pixel gap.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(358, 358, 358).addComponent(jLabel38, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(310, 310, 310).addComponent(jLabel41, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(380, 380, 380).addComponent(txtMultiplicadorHor, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(330, 330, 330).addComponent(txtTamanhoFonte, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE).addGroup(layout.createSequentialGroup().addGap(2, 2, 2).addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 420, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE).addGap(58, 58, 58).addComponent(jLabel39, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(txtMultiplicadorVer, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(2, 2, 2).addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE).addGap(56, 56, 56).addComponent(jLabel40, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(txtMultiplicadorCodigo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))).addGap(8, 8, 8).addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the frame to the preferred sizes the layouts above produce.
        pack();
    }

    /**
     * Prints one label with fixed sample texts, a barcode and a price box, choosing the command
     * form by the selected model. Only the copy count and the advance come from the widgets.
     */
    private void btnEtqSimplesActionPerformed(ActionEvent evt) {
        try {
        	
        	// Saves the on-screen settings and reactivates the component first. If this throws,
        	// the outer catch handles it and the inner finally is never entered.
        	saveConfig();

        	acbrETQ.ativar();

        	// The inner try ensures that once the component is active, desativar runs however
        	// building or printing ends. The outer catch still receives any exception thrown here.
        	try {
        	acbrETQ.iniciarEtiqueta();

            // PPLA and PPLB models take the overload with a numeric font argument. The text,
            // barcode and box coordinates are the same as in the EPL2 branch below.
            if(Arrays.asList(ETQModelo.etqPpla, ETQModelo.etqPplb).contains((ETQModelo)cmbModelo.getSelectedItem())) {

				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 2,2,2, 3, 3, "BISCOITO MARILAN RECH 335G", 0, true);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 2,2,1, 8, 3, "CHOC BRANCO");
				acbrETQ.imprimirBarras(ETQOrientacao.orNormal, TipoCodBarra.barEAN13, 2,2,13,5,"7896003701685",10,ETQBarraExibeCodigo.becSIM);
				acbrETQ.imprimirCaixa(13, 32, 56, 17, 1, 1);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,3,2, 18, 35, "R$");
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,4,4, 15, 50, "20,59");

			}
            else if(Arrays.asList(ETQModelo.etqEpl2).contains((ETQModelo)cmbModelo.getSelectedItem())) {

				// This EPL2 branch sends exactly the same calls as the PPLA/PPLB branch above.
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 2,2,2, 3, 3, "BISCOITO MARILAN RECH 335G", 0, true);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 2,2,1, 8, 3, "CHOC BRANCO");
				acbrETQ.imprimirBarras(ETQOrientacao.orNormal, TipoCodBarra.barEAN13, 2,2,13,5,"7896003701685",10,ETQBarraExibeCodigo.becSIM);
				acbrETQ.imprimirCaixa(13, 32, 56, 17, 1, 1);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,3,2, 18, 35, "R$");
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,4,4, 15, 50, "20,59");

			}
			else {

				// Every other model starts with an extra box, then uses the overload that takes
				// the font as a string ("T", "S", "G") with larger numeric size arguments. The
				// barcode and the price box are the same as in the other branches.
				acbrETQ.imprimirCaixa(3, 3, 90,5,5,0);

				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "T", 10, 10, 3, 3, "BISCOITO MARILAN RECH 335G", 0, true);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "S", 10, 10, 8, 3, "CHOC BRANCO");

				acbrETQ.imprimirBarras(ETQOrientacao.orNormal,TipoCodBarra.barEAN13,2,2,13,5,"7896003701685",10,ETQBarraExibeCodigo.becSIM);
				acbrETQ.imprimirCaixa(13, 32, 56, 17, 1, 1);

				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "G", 40, 80, 18, 35, "R$");
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "G", 55, 100, 15, 50, "20,59");

			}
            
            // Closes the label opened by iniciarEtiqueta. Printing must come after this, not
            // before.
            acbrETQ.finalizarEtiqueta();
            
            // Sends the job with the copy count and the label advance taken from the spinners,
            // cast to Integer because their models hold Integer values.
            acbrETQ.imprimir(((Integer)nudCopias.getValue()), ((Integer)nudAvancoEtq.getValue()));

            } finally {
            // Runs even if any step above throws. The catch only logs the exception and
            // shows it in a dialog.
            acbrETQ.desativar();
            }

        } catch (Exception ex) {
            // Logs with a null message so only the exception and its stack trace are recorded.
            Logger.getLogger(FormConfigurarEtiquetaACBrLib.class.getName()).log(Level.SEVERE, null, ex);
            // Passing the exception as the message shows its toString(), which is the class name
            // and the message.
            JOptionPane.showMessageDialog(this, ex);
        }
    }

    /**
     * Prints one label that repeats the same product block in three columns. Each column uses the
     * field-row spinners together with one of the three horizontal-position spinners, and the
     * content comes from the sample text fields.
     */
    private void btnEtq3ColunasActionPerformed(ActionEvent evt) {

        try {

    		saveConfig();

    		acbrETQ.ativar();

    		try {
    		acbrETQ.iniciarEtiqueta();

			// On PPLA/PPLB the texts use the numeric-font overload. The other branch uses the
			// string font "0" for the two description lines and numeric fonts for the rest.
			if(Arrays.asList(ETQModelo.etqPpla, ETQModelo.etqPplb).contains((ETQModelo)cmbModelo.getSelectedItem())) {

				// First column, at txtPosicaoHorizontal1. Each call passes the field's row spinner
				// value and then the column's horizontal value, in that order.
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 2,1,2, (Integer)txtPosicaoDescricao.getValue(), (Integer)txtPosicaoHorizontal1.getValue(), txtNomeGrande.getText().trim() );
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 2,1,1, (Integer)txtPosicaoSubdescricao.getValue(), (Integer)txtPosicaoHorizontal1.getValue(), txtNomePequeno.getText().trim() );
				acbrETQ.imprimirBarras(ETQOrientacao.orNormal, TipoCodBarra.barEAN13,2,2,(Integer)txtPosicaoCodigoDeBarras.getValue(), (Integer)txtPosicaoHorizontal1.getValue(), txtCodigo.getText().trim(),5,ETQBarraExibeCodigo.becPadrao);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,1,2, (Integer)txtPosicaoSimboloMoeda.getValue(), (Integer)txtPosicaoHorizontal1.getValue(), "R$");
				// The price is shifted 4 units right of the column's horizontal position. With the
				// defaults the first column passes row 18 and horizontal 3 + 4 = 7, while "R$"
				// goes to row 15 and horizontal 3.
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,1,2, (Integer)txtPosicaoPreco.getValue(), (Integer)txtPosicaoHorizontal1.getValue() + 4, txtPreco.getText().trim());
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,1,1, (Integer)txtPosicaoNomeEmpresa.getValue(), (Integer)txtPosicaoHorizontal1.getValue(), txtNomeEmpresa.getText().trim() );

				// Second column: the same six calls, now with txtPosicaoHorizontal2. With the
				// defaults the price is placed at horizontal 15 + 4 = 19.
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 2,1,2, (Integer)txtPosicaoDescricao.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), txtNomeGrande.getText().trim());
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 2,1,1, (Integer)txtPosicaoSubdescricao.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), txtNomePequeno.getText().trim());
				acbrETQ.imprimirBarras(ETQOrientacao.orNormal, TipoCodBarra.barEAN13,2,2,(Integer)txtPosicaoCodigoDeBarras.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), txtCodigo.getText().trim(),5,ETQBarraExibeCodigo.becPadrao);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,1,2, (Integer)txtPosicaoSimboloMoeda.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), "R$");
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,1,2, (Integer)txtPosicaoPreco.getValue(), (Integer)txtPosicaoHorizontal2.getValue() + 4, txtPreco.getText().trim());
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,1,1, (Integer)txtPosicaoNomeEmpresa.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), txtNomeEmpresa.getText().trim() );

				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 2,1,2, (Integer)txtPosicaoDescricao.getValue(), (Integer)txtPosicaoHorizontal3.getValue(), txtNomeGrande.getText().trim());
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 2,1,1, (Integer)txtPosicaoSubdescricao.getValue(), (Integer)txtPosicaoHorizontal3.getValue(), txtNomePequeno.getText().trim());
				acbrETQ.imprimirBarras(ETQOrientacao.orNormal, TipoCodBarra.barEAN13,2,2,(Integer)txtPosicaoCodigoDeBarras.getValue(), (Integer)txtPosicaoHorizontal3.getValue(), txtCodigo.getText().trim(),5,ETQBarraExibeCodigo.becPadrao);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,1,2, (Integer)txtPosicaoSimboloMoeda.getValue(), (Integer)txtPosicaoHorizontal3.getValue(), "R$");
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,1,2, (Integer)txtPosicaoPreco.getValue(), (Integer)txtPosicaoHorizontal3.getValue() + 4, txtPreco.getText().trim());
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,1,1, (Integer)txtPosicaoNomeEmpresa.getValue(), (Integer)txtPosicaoHorizontal3.getValue(), txtNomeEmpresa.getText().trim() );

			}
			else {

				// The description lines use the string font "0" with size arguments 20/30 and
				// 20/20. The barcode, "R$", price and company lines are the same calls as in the
				// PPLA/PPLB branch.
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "0", 20, 30, (Integer)txtPosicaoDescricao.getValue(), (Integer)txtPosicaoHorizontal1.getValue(), txtNomeGrande.getText().trim());
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "0", 20, 20, (Integer)txtPosicaoSubdescricao.getValue(), (Integer)txtPosicaoHorizontal1.getValue(), txtNomePequeno.getText().trim());
				acbrETQ.imprimirBarras(ETQOrientacao.orNormal, TipoCodBarra.barEAN13,2,2,(Integer)txtPosicaoCodigoDeBarras.getValue(), (Integer)txtPosicaoHorizontal1.getValue(), txtCodigo.getText().trim(),5,ETQBarraExibeCodigo.becPadrao);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,1, 2, (Integer)txtPosicaoSimboloMoeda.getValue(), (Integer)txtPosicaoHorizontal1.getValue(), "R$");
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,1, 2, (Integer)txtPosicaoPreco.getValue(), (Integer)txtPosicaoHorizontal1.getValue() + 4, txtPreco.getText().trim());
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,1, 1, (Integer)txtPosicaoNomeEmpresa.getValue(), (Integer)txtPosicaoHorizontal1.getValue(), txtNomeEmpresa.getText().trim());

				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "0", 20, 30, (Integer)txtPosicaoDescricao.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), txtNomeGrande.getText().trim());
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "0", 20, 20, (Integer)txtPosicaoSubdescricao.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), txtNomePequeno.getText().trim());
				acbrETQ.imprimirBarras(ETQOrientacao.orNormal, TipoCodBarra.barEAN13,2,2,(Integer)txtPosicaoCodigoDeBarras.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), txtCodigo.getText().trim(),5,ETQBarraExibeCodigo.becPadrao);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,1, 2, (Integer)txtPosicaoSimboloMoeda.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), "R$");
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,1, 2, (Integer)txtPosicaoPreco.getValue(), (Integer)txtPosicaoHorizontal2.getValue() + 4, txtPreco.getText().trim());
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,1, 1, (Integer)txtPosicaoNomeEmpresa.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), txtNomeEmpresa.getText().trim());

				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "0", 20, 30, (Integer)txtPosicaoDescricao.getValue(), (Integer)txtPosicaoHorizontal3.getValue(), txtNomeGrande.getText().trim());
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "0", 20, 20, (Integer)txtPosicaoSubdescricao.getValue(), (Integer)txtPosicaoHorizontal3.getValue(), txtNomePequeno.getText().trim());
				acbrETQ.imprimirBarras(ETQOrientacao.orNormal, TipoCodBarra.barEAN13,2,2,(Integer)txtPosicaoCodigoDeBarras.getValue(), (Integer)txtPosicaoHorizontal3.getValue(), txtCodigo.getText().trim(),5,ETQBarraExibeCodigo.becPadrao);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,1, 2, (Integer)txtPosicaoSimboloMoeda.getValue(), (Integer)txtPosicaoHorizontal3.getValue(), "R$");
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,1, 2, (Integer)txtPosicaoPreco.getValue(), (Integer)txtPosicaoHorizontal3.getValue() + 4, txtPreco.getText().trim());
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,1, 1, (Integer)txtPosicaoNomeEmpresa.getValue(), (Integer)txtPosicaoHorizontal3.getValue(), txtNomeEmpresa.getText().trim());

			}

            acbrETQ.finalizarEtiqueta();

			// One imprimir after finalizarEtiqueta prints all three columns as a single label,
			// repeated nudCopias times.
			acbrETQ.imprimir(((Integer)nudCopias.getValue()), ((Integer)nudAvancoEtq.getValue()));

			} finally {
			// Deactivates after printing or after any failure once the component was active. An
			// exception still propagates to the catch below.
			acbrETQ.desativar();
			}

        } catch (Exception ex) {
            Logger.getLogger(FormConfigurarEtiquetaACBrLib.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, ex);
        }
    }

    /**
     * Prints three different fixed sample products as separate labels in one job. Each label
     * passes the copy count to its own finalizarEtiqueta, and the closing imprimir passes 1.
     */
    private void btnEtqBlocoActionPerformed(ActionEvent evt) {

        try {

        	saveConfig();

    		acbrETQ.ativar();

    		try {
    		// Opens a label before branching. Each branch then opens and closes its own three
    		// labels, and the final finalizarEtiqueta after the branch pairs with this call.
    		acbrETQ.iniciarEtiqueta();

    		// The PPLA/PPLB labels use numeric fonts and have no boxes. The other branch adds a
    		// frame box to each label and uses string fonts.
    		if(Arrays.asList(ETQModelo.etqPpla, ETQModelo.etqPplb).contains((ETQModelo)cmbModelo.getSelectedItem())) {

				acbrETQ.iniciarEtiqueta();

				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 2,2,2, 3, 3, "BISCOITO MARILAN RECH 335G", 0, true);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 2,2,1, 8, 3, "CHOC BRANCO");
				acbrETQ.imprimirBarras(ETQOrientacao.orNormal, TipoCodBarra.barEAN13, 2,2,13,5,"7896003701685",10,ETQBarraExibeCodigo.becSIM);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,3,2, 18, 35, "R$");
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,4,4, 15, 50, "20,59");

				// Ends this label with the copy count and advance from the spinners. This overload
				// is where the block handler applies nudCopias, per label.
				acbrETQ.finalizarEtiqueta(((Integer)nudCopias.getValue()), ((Integer)nudAvancoEtq.getValue()));

				// Second product label: the same layout and coordinates as the first, with
				// different fixed texts, barcode and price.
				acbrETQ.iniciarEtiqueta();

				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 2,2,2, 3, 3, "SABAO EM PO FLASH 1KG", 0, true);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 2,2,1, 8, 3, "ADVANCED - UNIDADE");
				acbrETQ.imprimirBarras(ETQOrientacao.orNormal, TipoCodBarra.barEAN13, 2,2,13,5,"7898903097042",10,ETQBarraExibeCodigo.becSIM);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,3,2, 18, 35, "R$");
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,4,4, 15, 50, "3,18");

				acbrETQ.finalizarEtiqueta(((Integer)nudCopias.getValue()), ((Integer)nudAvancoEtq.getValue()));

				acbrETQ.iniciarEtiqueta();

				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 2,2,2, 3, 3, "AMACIANTE AMACIEX 5 LTS", 0, true);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 2,2,1, 8, 3, "MACIO MATRIX FIX");
				acbrETQ.imprimirBarras(ETQOrientacao.orNormal, TipoCodBarra.barEAN13, 2,2,13,5,"7898237690230",10,ETQBarraExibeCodigo.becSIM);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,3,2, 18, 35, "R$");
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, 3,4,4, 15, 50, "8,60");

				acbrETQ.finalizarEtiqueta(((Integer)nudCopias.getValue()), ((Integer)nudAvancoEtq.getValue()));

			}
			else {

    			// Non-PPLA/PPLB path: the same three products, each framed by imprimirCaixa(3, 3,
    			// 90, 5, 5, 0). Unlike the simple label, there is no separate box around the
    			// price.
    			acbrETQ.iniciarEtiqueta();

				acbrETQ.imprimirCaixa(3, 3, 90,5,5,0);

				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "T", 10, 10, 3, 3, "BISCOITO MARILAN RECH 335G", 0, true);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "S", 10, 10, 8, 3, "CHOC BRANCO");

				acbrETQ.imprimirBarras(ETQOrientacao.orNormal, TipoCodBarra.barEAN13,2,2,13,5,"7896003701685",10,ETQBarraExibeCodigo.becSIM);

				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "G", 40, 80, 18, 35, "R$");
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "G", 55, 100, 15, 50, "20,59");

				// Closes the first framed label with the copy count and advance, as on the
				// PPLA/PPLB path.
				acbrETQ.finalizarEtiqueta(((Integer)nudCopias.getValue()), ((Integer)nudAvancoEtq.getValue()));

				acbrETQ.iniciarEtiqueta();

				acbrETQ.imprimirCaixa(3, 3, 90,5,5,0);

				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "T", 10, 10, 3, 3, "SABAO EM PO FLASH 1KG", 0, true);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "S", 10, 10, 8, 3, "ADVANCED - UNIDADE");
				acbrETQ.imprimirBarras(ETQOrientacao.orNormal, TipoCodBarra.barEAN13,2,2,13,5,"7898903097042",10,ETQBarraExibeCodigo.becSIM);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "G", 40, 80, 18, 35, "R$");
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "G", 55, 100, 15, 50, "3,18");

				acbrETQ.finalizarEtiqueta(((Integer)nudCopias.getValue()), ((Integer)nudAvancoEtq.getValue()));

				acbrETQ.iniciarEtiqueta();

				acbrETQ.imprimirCaixa(3, 3, 90,5,5,0);

				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "T", 10, 10, 3, 3, "AMACIANTE AMACIEX 5 LTS", 0, true);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "S", 10, 10, 8, 3, "MACIO MATRIX FIX");
				acbrETQ.imprimirBarras(ETQOrientacao.orNormal, TipoCodBarra.barEAN13,2,2,13,5,"7898237690230",10,ETQBarraExibeCodigo.becSIM);
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "G", 40, 80, 18, 35, "R$");
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, "G", 55, 100, 15, 50, "8,60");

				acbrETQ.finalizarEtiqueta(((Integer)nudCopias.getValue()), ((Integer)nudAvancoEtq.getValue()));

			}

            // Closes the label opened before the branch, using the no-argument overload.
            acbrETQ.finalizarEtiqueta();

			// Passes 1 instead of nudCopias, because each label already received the copy count in
			// its own finalizarEtiqueta.
			acbrETQ.imprimir(1, ((Integer)nudAvancoEtq.getValue()));

			} finally {
			acbrETQ.desativar();
			}

        } catch (Exception ex) {
            Logger.getLogger(FormConfigurarEtiquetaACBrLib.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, ex);
        }
    }

    /**
     * Runs on every activation of the frame. It builds a fresh ACBrETQ, loads the saved settings
     * into the widgets, makes sure a Logs folder exists under the working directory, and stores
     * log level 4 and that folder in the Principal section. Errors are shown at most once until an
     * activation succeeds.
     */
    private void formWindowActivated(WindowEvent evt) {
        try {
        	
        	// Replaces whatever instance the field held before, so each activation starts from a
        	// newly constructed component.
        	acbrETQ = new ACBrETQ();
        	
        	// Runs before the log settings are written. If loading fails, the log level and path
        	// are not set during this activation.
        	loadConfig();
        	
			// The folder is resolved against the user.dir system property, which is normally the
			// directory the application was started from.
			Path path = Paths.get(System.getProperty("user.dir"), "Logs");
			
			// mkdirs creates any missing parent folders. Its boolean result is not checked, so a
			// failure to create the folder is not reported here.
			if (!Files.isDirectory(path)) path.toFile().mkdirs();

			// Writes log level 4 into the Principal section, not the ETQ section that the rest of
			// this window edits.
			acbrETQ.configGravarValor(ACBrSessao.Principal, "LogNivel", 4);
			// The Path object itself is passed as the value. The overload chosen decides how it is
			// turned into the stored text.
			acbrETQ.configGravarValor(ACBrSessao.Principal, "LogPath", path);
			// Persists the log settings. This runs on every successful activation, not only the
			// first.
			acbrETQ.configGravar();
			// Cleared only on full success, so the next failing activation shows its error again.
			erroCarregarConfig = false;
        	
        } catch (Exception ex) {
			// A modal message dialog deactivates the frame, and closing it reactivates it, which
			// calls this method again. Without the flag, a repeating failure would reopen the
			// dialog on every return to the window.
			if (!erroCarregarConfig) {
				erroCarregarConfig = true;
				JOptionPane.showMessageDialog(rootPane, ex);
			}
        }
    }

    /**
     * Prints one single-column label at txtPosicaoHorizontal2, using the font-size and multiplier
     * spinners instead of the fixed values of the other handlers. The field rows and texts come
     * from the widgets.
     */
    private void btnEtq3Colunas1ActionPerformed(ActionEvent evt) {

        try {

        	saveConfig();

    		acbrETQ.ativar();

    		try {
    		acbrETQ.iniciarEtiqueta();

			// The two branches differ in the barcode multipliers and in how the price is printed.
			// Both use the same numeric-font overload for their text calls.
			if(Arrays.asList(ETQModelo.etqPpla, ETQModelo.etqPplb).contains((ETQModelo)cmbModelo.getSelectedItem())) {

				// Every text call passes txtTamanhoFonte, then the horizontal and vertical
				// multipliers, then the field's row spinner value and horizontal position 2.
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, (Integer)txtTamanhoFonte.getValue(), (Integer)txtMultiplicadorHor.getValue(), (Integer)txtMultiplicadorVer.getValue(), (Integer)txtPosicaoDescricao.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), txtNomeGrande.getText().trim() );
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, (Integer)txtTamanhoFonte.getValue(), (Integer)txtMultiplicadorHor.getValue(), (Integer)txtMultiplicadorVer.getValue(), (Integer)txtPosicaoSubdescricao.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), txtNomePequeno.getText().trim() );
				// On PPLA/PPLB the barcode reuses the text multipliers and passes 5 as the
				// argument after the code. txtMultiplicadorCodigo is not read on this path.
				acbrETQ.imprimirBarras(ETQOrientacao.orNormal, TipoCodBarra.barEAN13,(Integer)txtMultiplicadorHor.getValue(),(Integer)txtMultiplicadorVer.getValue(),(Integer)txtPosicaoCodigoDeBarras.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), txtCodigo.getText().trim(),5,ETQBarraExibeCodigo.becPadrao);
				// The currency symbol and the price are joined into one string placed at the price
				// row. With the defaults and a price field of "10,99" the text is "R$ 10,99" at
				// row 18, and the currency-symbol row spinner is not used.
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, (Integer)txtTamanhoFonte.getValue(), (Integer)txtMultiplicadorHor.getValue(), (Integer)txtMultiplicadorVer.getValue(), (Integer)txtPosicaoPreco.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), "R$ " + txtPreco.getText().trim());
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, (Integer)txtTamanhoFonte.getValue(), (Integer)txtMultiplicadorHor.getValue(), (Integer)txtMultiplicadorVer.getValue(), (Integer)txtPosicaoNomeEmpresa.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), txtNomeEmpresa.getText().trim() );

			}
			else {

				// Non-PPLA/PPLB path: the description and subdescription lines match the branch
				// above.
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, (Integer)txtTamanhoFonte.getValue(), (Integer)txtMultiplicadorHor.getValue(), (Integer)txtMultiplicadorVer.getValue(), (Integer)txtPosicaoDescricao.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), txtNomeGrande.getText().trim());
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, (Integer)txtTamanhoFonte.getValue(), (Integer)txtMultiplicadorHor.getValue(), (Integer)txtMultiplicadorVer.getValue(), (Integer)txtPosicaoSubdescricao.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), txtNomePequeno.getText().trim());
				// The barcode takes txtMultiplicadorCodigo as both of its multiplier arguments and
				// passes 10 after the code, where the PPLA/PPLB path passes 5.
				acbrETQ.imprimirBarras(ETQOrientacao.orNormal, TipoCodBarra.barEAN13,(Integer)txtMultiplicadorCodigo.getValue(),(Integer)txtMultiplicadorCodigo.getValue(),(Integer)txtPosicaoCodigoDeBarras.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), txtCodigo.getText().trim(),10,ETQBarraExibeCodigo.becPadrao);
				// "R$" and the price are printed as separate texts at their own rows but the same
				// horizontal position, without the +4 offset used by the 3-column label.
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, (Integer)txtTamanhoFonte.getValue(), (Integer)txtMultiplicadorHor.getValue(), (Integer)txtMultiplicadorVer.getValue(), (Integer)txtPosicaoSimboloMoeda.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), "R$");
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, (Integer)txtTamanhoFonte.getValue(), (Integer)txtMultiplicadorHor.getValue(), (Integer)txtMultiplicadorVer.getValue(), (Integer)txtPosicaoPreco.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), txtPreco.getText().trim());
				acbrETQ.imprimirTexto(ETQOrientacao.orNormal, (Integer)txtTamanhoFonte.getValue(), (Integer)txtMultiplicadorHor.getValue(), (Integer)txtMultiplicadorVer.getValue(), (Integer)txtPosicaoNomeEmpresa.getValue(), (Integer)txtPosicaoHorizontal2.getValue(), txtNomeEmpresa.getText().trim() );

			}

            acbrETQ.finalizarEtiqueta();

			// Prints the finished label nudCopias times with the configured advance.
			acbrETQ.imprimir(((Integer)nudCopias.getValue()), ((Integer)nudAvancoEtq.getValue()));

			} finally {
			acbrETQ.desativar();
			}

        } catch (Exception ex) {
            Logger.getLogger(FormConfigurarEtiquetaACBrLib.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, ex);
        }
    }

    /**
     * Saves the printer settings without printing. On failure it shows the exception, then
     * rethrows it wrapped. NegocioException must be unchecked, since this listener method declares
     * no exceptions.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        
        try {
        	
        	saveConfig();
        	
		} catch (Exception ex) {

			// Displays the original exception before it is wrapped, so the user sees its details
			// even though the exception thrown next carries only its message.
			DialogExcecao.show(ex);

			// The wrapped exception leaves the listener and reaches the event dispatch thread. If
			// the cause has no message, string concatenation appends the text "null".
			throw new NegocioException("Erro ao gravar os dados\n" + ex.getMessage());
		}
    }

    /**
     * Widget fields assigned by initComponents. Most are referenced only there; the ones read
     * elsewhere are the ones the handlers and the load and save methods use.
     */
    private JButton btnEtq3Colunas;
    private JButton btnEtq3Colunas1;
    private JButton btnEtqBloco;
    private JButton btnEtqSimples;
    private JCheckBox chkLimparMemoria;
    private JComboBox<ETQBackFeed> cmbBackFeed;
    private JComboBox<ETQDPI> cmbDPi;
    /**
     * Its selection decides which command variant every print handler sends. saveConfig stores it
     * as an integer through asInt.
     */
    private JComboBox<ETQModelo> cmbModelo;
    /**
     * Typed as String, but since the combo is editable, getSelectedItem can also return text the
     * user entered.
     */
    private JComboBox<String> cmbPorta;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel28;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabel36;
    private JLabel jLabel37;
    private JLabel jLabel38;
    private JLabel jLabel39;
    private JLabel jLabel4;
    private JLabel jLabel40;
    private JLabel jLabel41;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    /**
     * Advance value read and written by loadConfig and saveConfig and passed to every imprimir and
     * per-label finalizarEtiqueta call.
     */
    private JSpinner nudAvancoEtq;
    /**
     * Copy count. It is not saved in the configuration, so it falls back to 1 each time the window
     * is created.
     */
    private JSpinner nudCopias;
    private JSpinner nudTemperatura;
    private JSpinner nudVelocidade;
    private JTextField txtCodigo;
    private JSpinner txtMultiplicadorCodigo;
    private JSpinner txtMultiplicadorHor;
    private JSpinner txtMultiplicadorVer;
    private JTextField txtNomeEmpresa;
    private JTextField txtNomeGrande;
    private JTextField txtNomePequeno;
    private JSpinner txtPosicaoCodigoDeBarras;
    private JSpinner txtPosicaoDescricao;
    private JSpinner txtPosicaoHorizontal1;
    /**
     * The only horizontal position used by the 1-column handler. The 3-column handler uses all
     * three.
     */
    private JSpinner txtPosicaoHorizontal2;
    private JSpinner txtPosicaoHorizontal3;
    private JSpinner txtPosicaoNomeEmpresa;
    private JSpinner txtPosicaoPreco;
    private JSpinner txtPosicaoSimboloMoeda;
    private JSpinner txtPosicaoSubdescricao;
    private JTextField txtPreco;
    /**
     * Font argument used only by the 1-column handler.
     */
    private JSpinner txtTamanhoFonte;
    private JSpinner txtUnidadeMedida;
}
